package app.music;

/**
 * selected is the only mutable field. A null title hides the row's secondary text.
 */
public final class MusicItem {

  public final String author;

  public final String coverUrl;

  public boolean selected;

  public final String title;

  public MusicItem(String title, String author, String coverUrl, boolean selected) {
    super();
    this.title = title;
    this.author = author;
    this.coverUrl = coverUrl;
    this.selected = selected;
  }
}
