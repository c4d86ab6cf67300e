/*
 * Presents the name vote list for GameController's state 1; it holds no menu of its own but
 * reaches the controller's ButtonList through static accessors. show builds that menu on first use
 * from the controller's names array and only relabels it later, so one ButtonList is reused across
 * rounds. update, paint and activate forward straight to that menu, so show must run first.
 */
import javax.microedition.lcdui.Graphics;

class NameListScreen extends Screen
{
    private final GameController controller;

    NameListScreen(GameController gameController, boolean active)
    {
        super(active);
        controller = gameController;
    }

    public final void update()
    {
        GameController.getNameMenu(controller).update();
    }

    public final void paint(Graphics graphics)
    {
        // The vote image is centred for a width of 165, then the menu is drawn inside the
        // controller's button rectangle.
        StateMachine.translate((short)(Globals.width - 165 >> 1), (short)0, graphics);
        graphics.setClip(0, 0, Globals.width, Globals.height);
        graphics.drawImage(Globals.voteImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        StateMachine.translate(GameController.getBtnX(), GameController.getBtnY(), graphics);
        graphics.setClip(0, 0, GameController.getBtnW(), GameController.getBtnH());

        GameController.getNameMenu(controller).paint(graphics);
    }

    public final void show(boolean active)
    {
        if (GameController.getNameMenu(controller) == null)
        {
            GameController.setNameMenu(controller, new ButtonList(active, GameController.getNames(controller), (byte)5, GameController.getBtnW(), (short)0, (short)0, (short)0, (short)200));
        }
        else
        {
            GameController.getNameMenu(controller).setLabels(active, GameController.getNames(controller));
        }
    }

    public final void activate()
    {
        GameController.getNameMenu(controller).activate();
    }
}
