package app.music;

/**
 * selected is the only mutable field. A null duration hides the row's secondary text.
 */
public final class MusicItem {

  public final String name;

  public final String url;

  public boolean selected;

  public final String duration;

  public MusicItem(String duration, String name, String url, boolean selected) {
    super();
    this.duration = duration;
    this.name = name;
    this.url = url;
    this.selected = selected;
  }
}
