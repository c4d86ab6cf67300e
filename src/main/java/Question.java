final class Question
{
    final byte points;
    final String text;
    final String[] answers;
    private final PackLoader loader;

    public Question(final PackLoader loader, final String text, final byte points, final String[] answers) {
        this.loader = loader;
        this.text = text;
        this.points = points;
        this.answers = answers;
    }
}
