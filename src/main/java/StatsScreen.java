/*
 * Shows round statistics under GameController's state 7: a caption, then a two-entry ButtonList
 * with the strongest and weakest names, plus a linking caption once the menu's active index
 * reaches 1. The screen deactivates itself when its menu does, which lets the controller accept
 * the confirm key.
 */
import javax.microedition.lcdui.Graphics;

class StatsScreen extends Screen
{
    private final GameController controller;
    private final ButtonList menu;
    private final short itemH;

    StatsScreen(GameController gameController, boolean active)
    {
        super(active);
        controller = gameController;

        // Splits the height below a 14-pixel header into quarters; a height of 208 gives itemH 48
        // and buttons starting at y 82.
        itemH = (short)(Globals.height - 14 >> 2);
        short s = (short)(14 + itemH - 10);
        menu = new ButtonList(false, (byte)2, (byte)((itemH << 1) - 30), Globals.width, (short)(s + 30), (short)(Globals.width - 130 >> 1), (short)(s + 30), (short)200);
    }

    public final void update()
    {
        menu.update();
        if (!menu.isActive())
            deactivate();
    }

    public final void paint(Graphics graphics)
    {
        StateMachine.translate((short)0, (short)0, graphics);
        graphics.setClip(0, 0, Globals.width, Globals.height);
        graphics.drawImage(Globals.titleImage, Globals.centerX, 0, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(GameController.getTitleFont());
        graphics.setColor(Globals.textColor);
        StateMachine.drawLines(graphics, GameController.getStatsText(), (short)10, (short)29);

        if (menu.getActiveIndex() == 1)
        {
            StateMachine.drawLines(graphics, GameController.getStrongestLinkText(), (short)10, (short)((Globals.height >> 1) + 14));
        }

        menu.paint(graphics);
    }

    public final void show(boolean active)
    {
        // Labels are read from the controller now, so setState(2) must store both names before
        // calling show.
        menu.setLabels(active, new String[] { GameController.getStrongestLink(controller), GameController.getWeakestLink(controller), null });
        super.show(active);
    }

    public final void activate()
    {
        super.activate();
        menu.activate();
    }
}
