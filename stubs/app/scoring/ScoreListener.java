// Stand-in for a library's score listener (library not evident).
package app.scoring;

public interface ScoreListener {
    void onScore(Object score);
}
