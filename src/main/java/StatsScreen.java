import javax.microedition.lcdui.Graphics;

class StatsScreen extends Screen
{
    private final GameController controller;
    private final ButtonList menu;
    private final short itemH;

    StatsScreen(GameController paramGameController, boolean paramBoolean)
    {
        super(paramBoolean);
        controller = paramGameController;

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

    public final void paint(Graphics paramGraphics)
    {
        StateMachine.translate((short)0, (short)0, paramGraphics);
        paramGraphics.setClip(0, 0, Globals.width, Globals.height);
        paramGraphics.drawImage(Globals.titleImage, Globals.centerX, 0, 17);
        paramGraphics.setFont(GameController.getTitleFont());
        paramGraphics.setColor(Globals.textColor);
        StateMachine.drawLines(paramGraphics, GameController.getStatsText(), (short)10, (short)29);

        if (menu.getActiveIndex() == 1)
        {
            StateMachine.drawLines(paramGraphics, GameController.getStrongestLinkText(), (short)10, (short)((Globals.height >> 1) + 14));
        }

        menu.paint(paramGraphics);
    }

    public final void show(boolean paramBoolean)
    {
        menu.setLabels(paramBoolean, new String[] { GameController.getStrongestLink(controller), GameController.getWeakestLink(controller), null });
        super.show(paramBoolean);
    }

    public final void activate()
    {
        super.activate();
        menu.activate();
    }
}
