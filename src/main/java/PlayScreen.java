/*
 * Runs the in-game screen as a single instance: a chain column on the left quarter of the screen
 * and a panel with a podium area on top and answers below. update, paint and handleKey dispatch on
 * state: 0 shows the round intro or the question, 1 does nothing, 2 plays the wrong-answer
 * sequence, 3 asks the yes/no bank question. setState builds each state's text and resets cursors
 * from Quiz before it assigns state. The four sub-screens are built once, share one podium
 * animation, and read the layout and text through the static accessors. The static initializer
 * reads Globals sizes and fonts, so Globals.init must run before this class is first used.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class PlayScreen implements GameScreen {
   private static PlayScreen instance;
   static final short chainX = 0;
   static final short chainY = 0;
   static final short chainHeight;
   static final short chainWidth;
   private static final short panelX;
   private static final short panelY;
   private static final short panelWidth;
   private static final short panelHeight;
   private static final short podiumAreaX;
   private static final short podiumAreaY;
   private static final short podiumAreaWidth;
   private static final short podiumHeight;
   private static final short podiumX;
   private static final short podiumY;
   private static final short titleX;
   private static final short titleY;
   private static final short questionWidth;
   private static final short titleWidth;
   private static final Font titleFont;
   private static final byte titleLineHeight;
   private static final Font questionFont;
   private static final short answersX;
   private static final short answersY;
   private static final short answersWidth;
   private static final short answersHeight;
   private final ButtonList yesNo;
   private Screen questionState;
   private Screen bankState;
   private Screen wrongState;
   private Screen roundIntroState;
   private ButtonList answerList;
   /**
    * Stays -1 until the first question arrives; handleKey uses it as the upper bound of the
    * cursor.
    */
   private byte answerCount = -1;
   private Vector questionLines = null;
   /**
    * Holds up to four answer labels plus a null end marker that setState writes after them; more
    * than four labels would overflow it.
    */
   private final String[] answerLabels = new String[5];
   private Vector titleLines = null;
   /**
    * Top of the title block, set so that the lines are centred vertically on titleY.
    */
   private short titleTop = -1;
   private boolean showBar = true;
   private boolean roundIntro;
   /**
    * The state number: 0 question, 1 idle, 2 wrong answer, 3 bank question.
    */
   byte state = 0;
   boolean bankChosen = false;
   /**
    * Shared by the answer list in state 0 and the yes/no list in state 3; setState resets it to 0
    * on entry to either state.
    */
   private byte cursor = 0;

   private PlayScreen() {
      this.yesNo = new ButtonList(false, new String[]{"Нет", "Да", null}, (byte)5, answersWidth, (short)5, (short)2, (short)5, (short)200);
      this.createStates();
   }

   static final PlayScreen getInstance() {
      if (instance == null) {
         instance = new PlayScreen();
      }

      return instance;
   }

   /**
    * Clears the shared AnswerBoard selection and TimerBar as well, so the next getInstance starts
    * from a fresh screen and fresh shared state.
    */
   static final void clearInstance() {
      AnswerBoard.resetSelection();
      TimerBar.reset();
      instance = null;
   }

   /**
    * The timer bar is painted last, so it lies over the state's drawing when shown.
    */
   public final void paint(Graphics graphics) {
      graphics.drawImage(Globals.chainBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      AnswerBoard.paint(graphics);
      this.paintState(graphics);
      if (this.showBar) {
         TimerBar.paint(graphics);
      }

   }

   public final Image currentImage() {
      return Globals.backgroundImage;
   }

   public final void update() {
      AnswerBoard.updateButtons();
      TimerBar.update();
      switch(this.state) {
      case 0:
         // roundIntro decides whether state 0 runs the intro screen or the question screen;
         // startRound sets it and setRoundIntro clears it.
         if (this.roundIntro) {
            this.roundIntroState.update();
         } else {
            this.questionState.update();
         }
         break;
      case 1:
      default:
         break;
      case 2:
         this.wrongState.update();
         break;
      case 3:
         this.bankState.update();
      }

   }

   private final void paintState(Graphics graphics) {
      switch(this.state) {
      case 0:
         if (this.roundIntro) {
            this.roundIntroState.paint(graphics);
         } else {
            this.questionState.paint(graphics);
         }
         break;
      case 1:
      default:
         break;
      case 2:
         this.wrongState.paint(graphics);
         break;
      case 3:
         this.bankState.paint(graphics);
      }

   }

   public final void handleKey(int key) {
      switch(this.state) {
      case 0:
         // Keys are ignored until the answer list reports it is done.
         if (this.answerList.isDone()) {
            if (key == -1 && this.cursor > 0) {
               --this.cursor;
               this.answerList.setHighlight(this.cursor);
            } else if (key == -2 && this.cursor < this.answerCount - 1) {
               ++this.cursor;
               this.answerList.setHighlight(this.cursor);
            } else if (key == -5) {
               // The chosen answer is not read here; the next step reads it through getCursor.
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
               this.yesNo.setHighlight(this.cursor);
            } else if (key == -2 && this.cursor == 0) {
               ++this.cursor;
               this.yesNo.setHighlight(this.cursor);
            } else if (key == -5) {
               // The choice counts as yes only when the cursor is on 1. bankAnswered then freezes
               // the bank clock at the time already gone and checks the round clock, which can end
               // the round.
               this.bankChosen = this.cursor == 1;
               Quiz.bankAnswered();
               StateMachine.next();
            }
         }
      }

   }

   /**
    * While roundIntro is set, a later setState(0) prepares the question but leaves it hidden
    * behind the intro.
    */
   final void startRound() {
      this.roundIntro = true;
      this.roundIntroState.show(true);
      AnswerBoard.updateLayout();
   }

   /**
    * bankChosen is cleared on every change, so a yes counts only for the bank question just
    * answered. state is assigned last, after the new state's content is ready.
    */
   final synchronized void setState(byte newState) {
      this.bankChosen = false;
      switch(newState) {
      case 0:
         TimerBar.useTimeBar();
         String title = Quiz.suddenDeath ? "Sudden Death!" : Quiz.categoryName();
         this.titleLines = StateMachine.wrap(titleWidth, title, titleFont);
         // Example: two title lines of height 20 give titleTop = 46 - 2 * 10 = 26, so the block is
         // centred on titleY.
         this.titleTop = (short)(titleY - this.titleLines.size() * (titleLineHeight >> 1));
         this.questionLines = StateMachine.wrap(questionWidth, Quiz.question(), Globals.smallFont);
         String[] labels = Quiz.answers();
         // The null written after the copied labels marks where the answers end within the five
         // slots.
         System.arraycopy(labels, 0, this.answerLabels, 0, labels.length);
         this.answerLabels[labels.length] = null;
         this.answerCount = (byte)labels.length;
         this.cursor = 0;
         // Highlights the chain step already reached before the buttons are reset.
         AnswerBoard.setSelected(Quiz.step);
         AnswerBoard.resetButtons();
         if (!this.roundIntro) {
            this.questionState.show(true);
         }
         break;
      case 1:
      default:
         break;
      case 2:
         // Stopping the clock makes Quiz.timeGone return 0 in sudden death, so the time cannot run
         // out while this state is shown.
         if (Quiz.suddenDeath) {
            Quiz.stopQuestionClock();
         }

         TimerBar.useTimeBar();
         // Sound 0 is the wrong-answer sound and sound 1 the right-answer sound.
         Globals.playSound(0);
         this.wrongState.show(true);
         break;
      case 3:
         if (Quiz.suddenDeath) {
            Quiz.stopQuestionClock();
         }

         AnswerBoard.activateSelected();
         // The yes/no list starts on 0, so a straight confirm means no.
         this.cursor = 0;
         Globals.playSound(1);
         this.bankState.show(true);
      }

      this.state = newState;
   }

   final byte getCursor() {
      return this.cursor;
   }

   final void createChain(byte index) {
      AnswerBoard.createButtons(index);
   }

   private final void createStates() {
      // All four sub-screens get this one animation object, so showing any of them restarts the
      // same podium sequence.
      FrameAnimation indicator = new FrameAnimation(Globals.podiumImage, podiumHeight, new byte[]{0, 1, 2, 1, 0}, podiumX, podiumY, podiumX, podiumY, (short)0, (short)350, false, false);
      this.questionState = new BankingScreen(this, false, indicator);
      this.bankState = new ChainScreen(this, false, indicator);
      this.wrongState = new WrongAnswerScreen(this, false, indicator);
      this.roundIntroState = new RoundScreen(this, false, indicator);
   }

   static {
      // Example for a 240-pixel-wide screen: chainWidth = 60, panelWidth = 180, podiumX = (180 -
      // 127) >> 1 = 26 (subtraction binds before the shift), titleX = 89.
      chainHeight = (short)(Globals.height - TimerBar.barHeight);
      chainWidth = (short)(Globals.width >> 2);
      panelX = chainWidth;
      panelY = 0;
      panelWidth = (short)(Globals.width - panelX);
      panelHeight = (short)(Globals.height - TimerBar.barHeight);
      podiumAreaX = panelX;
      podiumAreaY = panelY;
      podiumAreaWidth = panelWidth;
      podiumHeight = 92;
      podiumX = (short)(podiumAreaWidth - 127 >> 1);
      podiumY = 0;
      titleX = (short)(63 + podiumX);
      titleY = (short)(46 + podiumY);
      questionWidth = 107;
      titleWidth = 117;
      titleFont = Globals.largeFont;
      titleLineHeight = (byte)titleFont.getHeight();
      questionFont = Globals.smallFont;
      answersX = podiumAreaX;
      // The answers start one pixel below the podium and fill the rest of the panel's height.
      answersY = (short)(podiumAreaY + podiumHeight + 1);
      answersWidth = panelWidth;
      answersHeight = (short)(panelHeight - podiumHeight);
   }

   /**
    * These static accessors let the sub-screens read and set this instance's fields; each setter
    * returns the value it stored.
    */
   static final ButtonList setAnswerList(PlayScreen screen, ButtonList answerList) {
      screen.answerList = answerList;
      return answerList;
   }

   static final short getAnswersWidth() {
      return answersWidth;
   }

   static final ButtonList getAnswerList(PlayScreen screen) {
      return screen.answerList;
   }

   static final boolean setShowBar(PlayScreen screen, boolean showBar) {
      screen.showBar = showBar;
      return showBar;
   }

   static final short getPodiumAreaX() {
      return podiumAreaX;
   }

   static final short getPodiumAreaY() {
      return podiumAreaY;
   }

   static final short getPodiumAreaWidth() {
      return podiumAreaWidth;
   }

   static final short getPodiumHeight() {
      return podiumHeight;
   }

   static final Font getTitleFont() {
      return titleFont;
   }

   static final Vector getTitleLines(PlayScreen screen) {
      return screen.titleLines;
   }

   static final short getTitleX() {
      return titleX;
   }

   static final short getTitleTop(PlayScreen screen) {
      return screen.titleTop;
   }

   static final byte getTitleLineHeight() {
      return titleLineHeight;
   }

   static final Font getQuestionFont() {
      return questionFont;
   }

   static final Vector getQuestionLines(PlayScreen screen) {
      return screen.questionLines;
   }

   static final short getPodiumX() {
      return podiumX;
   }

   static final short getPodiumY() {
      return podiumY;
   }

   static final short getAnswersX() {
      return answersX;
   }

   static final short getAnswersY() {
      return answersY;
   }

   static final short getAnswersHeight() {
      return answersHeight;
   }

   static final String[] getAnswerLabels(PlayScreen screen) {
      return screen.answerLabels;
   }

   static final ButtonList getYesNo(PlayScreen screen) {
      return screen.yesNo;
   }

   static final Screen getQuestionState(PlayScreen screen) {
      return screen.questionState;
   }

   static final boolean setRoundIntro(PlayScreen screen, boolean roundIntro) {
      screen.roundIntro = roundIntro;
      return roundIntro;
   }
}
