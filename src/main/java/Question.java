/**
 * Holds one parsed question: its text, the answer strings, and the rightAnswer byte read from the
 * pack file.
 */
final class Question
{
    final byte rightAnswer;
    final String text;
    final String[] answers;
    private final PackLoader loader;

    public Question(final PackLoader loader, final String text, final byte rightAnswer, final String[] answers) {
        this.loader = loader;
        this.text = text;
        this.rightAnswer = rightAnswer;
        this.answers = answers;
    }
}
