// Stand-in for a library's score source (library not evident): currentScore() reads the score.
package app.util;

public interface ScoreHolder {
    Object currentScore();
}
