import javax.microedition.lcdui.Graphics;

class NameListScreen extends Screen
{
    private final GameController controller;

    NameListScreen(GameController paramGameController, boolean paramBoolean)
    {
        super(paramBoolean);
        controller = paramGameController;
    }

    public final void update()
    {
        GameController.getNameMenu(controller).update();
    }

    public final void paint(Graphics paramGraphics)
    {
        StateMachine.translate((short)(Globals.width - 165 >> 1), (short)0, paramGraphics);
        paramGraphics.setClip(0, 0, Globals.width, Globals.height);
        paramGraphics.drawImage(Globals.voteImage, 0, 0, 20);
        StateMachine.translate(GameController.getBtnX(), GameController.getBtnY(), paramGraphics);
        paramGraphics.setClip(0, 0, GameController.getBtnW(), GameController.getBtnH());

        GameController.getNameMenu(controller).paint(paramGraphics);
    }

    public final void show(boolean paramBoolean)
    {
        if (GameController.getNameMenu(controller) == null)
        {
            GameController.setNameMenu(controller, new ButtonList(paramBoolean, GameController.getNames(controller), (byte)5, GameController.getBtnW(), (short)0, (short)0, (short)0, (short)200));
        }
        else
        {
            GameController.getNameMenu(controller).setLabels(paramBoolean, GameController.getNames(controller));
        }
    }

    public final void activate()
    {
        GameController.getNameMenu(controller).activate();
    }
}
