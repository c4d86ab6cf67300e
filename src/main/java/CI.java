import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class CI implements GameScreen {
   private static CI instance;
   static final short m_IS = 0;
   static final short m_ZS = 0;
   static final short m_CS;
   static final short m_BS;
   private static final short headerHeight;
   private static final short topY;
   private static final short footerHeight;
   private static final short listWidth;
   private static final short titleHeight;
   private static final short contentY;
   private static final short bodyHeight;
   private static final short indicatorSize;
   private static final short menuX;
   private static final short menuY;
   private static final short textX;
   private static final short listY;
   private static final short subtitleY;
   private static final short titleY;
   private static final Font titleFont;
   private static final byte lineHeight;
   private static final Font subtitleFont;
   private static final short titleSpan;
   private static final short itemsY;
   private static final short buttonsY;
   private static final short listItemWidth;
   private final BI yesNo;
   private Screen gameState;
   private Screen confirmState;
   private Screen exitState;
   private Screen suddenDeathState;
   private BI choiceList;
   private byte labelCount = -1;
   private Vector subtitleLines = null;
   private final String[] menuLabels = new String[5];
   private Vector titleLines = null;
   private short listStartY = -1;
   private boolean showFooter = true;
   private boolean suddenDeath;
   byte m_eB = 0;
   boolean m_gZ = false;
   private byte cursor = 0;

   private CI() {
      this.yesNo = new BI(false, new String[]{"Нет", "Да", null}, (byte)5, buttonsY, (short)5, (short)2, (short)5, (short)200);
      this.createStates();
   }

   static final CI _IvCI() {
      if (instance == null) {
         instance = new CI();
      }

      return instance;
   }

   static final void _ZvV() {
      AnswerBoard.resetSelection();
      TimerBar.reset();
      instance = null;
   }

   public final void paint(Graphics graphics) {
      graphics.drawImage(Globals.chainBackgroundImage, 0, 0, 20);
      AnswerBoard.paint(graphics);
      this.paintState(graphics);
      if (this.showFooter) {
         TimerBar.paint(graphics);
      }

   }

   public final Image currentImage() {
      return Globals.backgroundImage;
   }

   public final void reset() {
      AnswerBoard.updateButtons();
      TimerBar.update();
      switch(this.m_eB) {
      case 0:
         if (this.suddenDeath) {
            this.suddenDeathState.update();
         } else {
            this.gameState.update();
         }
         break;
      case 1:
      default:
         break;
      case 2:
         this.exitState.update();
         break;
      case 3:
         this.confirmState.update();
      }

   }

   private final void paintState(Graphics graphics) {
      switch(this.m_eB) {
      case 0:
         if (this.suddenDeath) {
            this.suddenDeathState.paint(graphics);
         } else {
            this.gameState.paint(graphics);
         }
         break;
      case 1:
      default:
         break;
      case 2:
         this.exitState.paint(graphics);
         break;
      case 3:
         this.confirmState.paint(graphics);
      }

   }

   public final void handleKey(int key) {
      switch(this.m_eB) {
      case 0:
         if (this.choiceList.isDone()) {
            if (key == -1 && this.cursor > 0) {
               --this.cursor;
               this.choiceList._IBV(this.cursor);
            } else if (key == -2 && this.cursor < this.labelCount - 1) {
               ++this.cursor;
               this.choiceList._IBV(this.cursor);
            } else if (key == -5) {
               StateMachine.next();
            }
         }
      case 1:
      case 2:
      default:
         break;
      case 3:
         // cursor 0 is "no", 1 is "yes"
         if (this.yesNo.isDone()) {
            if (key == -1 && this.cursor == 1) {
               --this.cursor;
               this.yesNo._IBV(this.cursor);
            } else if (key == -2 && this.cursor == 0) {
               ++this.cursor;
               this.yesNo._IBV(this.cursor);
            } else if (key == -5) {
               this.m_gZ = this.cursor == 1;
               Quiz.bankAnswered();
               StateMachine.next();
            }
         }
      }

   }

   final void _DvV() {
      this.suddenDeath = true;
      this.suddenDeathState.show(true);
      AnswerBoard.updateLayout();
   }

   final synchronized void _IBV(byte newState) {
      this.m_gZ = false;
      switch(newState) {
      case 0:
         TimerBar.useClip();
         String title = Quiz.suddenDeath ? "Sudden Death!" : Quiz.categoryName();
         this.titleLines = StateMachine.wrap(titleY, title, titleFont);
         this.listStartY = (short)(listY - this.titleLines.size() * (lineHeight >> 1));
         this.subtitleLines = StateMachine.wrap(subtitleY, Quiz.question(), Globals.smallFont);
         String[] labels = Quiz.answers();
         System.arraycopy(labels, 0, this.menuLabels, 0, labels.length);
         this.menuLabels[labels.length] = null;
         this.labelCount = (byte)labels.length;
         this.cursor = 0;
         AnswerBoard.setSelected(Quiz.step);
         AnswerBoard.resetButtons();
         if (!this.suddenDeath) {
            this.gameState.show(true);
         }
         break;
      case 1:
      default:
         break;
      case 2:
         if (Quiz.suddenDeath) {
            Quiz.stopQuestionClock();
         }

         TimerBar.useClip();
         Globals.playSound(0);
         this.exitState.show(true);
         break;
      case 3:
         if (Quiz.suddenDeath) {
            Quiz.stopQuestionClock();
         }

         AnswerBoard.activateSelected();
         this.cursor = 0;
         Globals.playSound(1);
         this.confirmState.show(true);
      }

      this.m_eB = newState;
   }

   final byte _FvB() {
      return this.cursor;
   }

   final void _ZBV(byte index) {
      AnswerBoard.createButtons(index);
   }

   private final void createStates() {
      FrameAnimation indicator = new FrameAnimation(Globals.podiumImage, (short)92, new byte[]{0, 1, 2, 1, 0}, menuX, menuY, menuX, menuY, (short)0, (short)350, false, false);
      this.gameState = new BankingScreen(this, false, indicator);
      this.confirmState = new ChainScreen(this, false, indicator);
      this.exitState = new WrongAnswerScreen(this, false, indicator);
      this.suddenDeathState = new RoundScreen(this, false, indicator);
   }

   static {
      m_CS = (short)(Globals.height - TimerBar.barHeight);
      m_BS = (short)(Globals.width >> 2);
      headerHeight = m_BS;
      topY = 0;
      footerHeight = (short)(Globals.width - headerHeight);
      listWidth = (short)(Globals.height - TimerBar.barHeight);
      titleHeight = headerHeight;
      contentY = topY;
      bodyHeight = footerHeight;
      indicatorSize = 92;
      menuX = (short)(bodyHeight - 127 >> 1);
      menuY = 0;
      textX = (short)(63 + menuX);
      listY = (short)(46 + menuY);
      subtitleY = 107;
      titleY = 117;
      titleFont = Globals.largeFont;
      lineHeight = (byte)titleFont.getHeight();
      subtitleFont = Globals.smallFont;
      titleSpan = titleHeight;
      itemsY = (short)(contentY + indicatorSize + 1);
      buttonsY = footerHeight;
      listItemWidth = (short)(listWidth - indicatorSize);
   }

   static final BI _ICIBIBI(CI screen, BI choiceList) {
      screen.choiceList = choiceList;
      return choiceList;
   }

   static final short _JvS() {
      return buttonsY;
   }

   static final BI _ICIBI(CI screen) {
      return screen.choiceList;
   }

   static final boolean _ICIvZ(CI screen, boolean showFooter) {
      screen.showFooter = showFooter;
      return showFooter;
   }

   static final short _SvS() {
      return titleHeight;
   }

   static final short _AvS() {
      return contentY;
   }

   static final short _EvS() {
      return bodyHeight;
   }

   static final short _GvS() {
      return indicatorSize;
   }

   static final Font _HvFont() {
      return titleFont;
   }

   static final Vector _ZCIVector(CI screen) {
      return screen.titleLines;
   }

   static final short _KvS() {
      return textX;
   }

   static final short _CCIS(CI screen) {
      return screen.listStartY;
   }

   static final byte _LvB() {
      return lineHeight;
   }

   static final Font _MvFont() {
      return subtitleFont;
   }

   static final Vector _BCIVector(CI screen) {
      return screen.subtitleLines;
   }

   static final short _NvS() {
      return menuX;
   }

   static final short _OvS() {
      return menuY;
   }

   static final short _PvS() {
      return titleSpan;
   }

   static final short _QvS() {
      return itemsY;
   }

   static final short _RvS() {
      return listItemWidth;
   }

   static final String[] _DCIaString(CI screen) {
      return screen.menuLabels;
   }

   static final BI _FCIBI(CI screen) {
      return screen.yesNo;
   }

   static final Screen _JCIZ(CI screen) {
      return screen.gameState;
   }

   static final boolean _ZCIvZ(CI screen, boolean suddenDeath) {
      screen.suddenDeath = suddenDeath;
      return suddenDeath;
   }
}
