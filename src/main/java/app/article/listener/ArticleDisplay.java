/*
 * Receives an article's title, category, description and image for display.
 */
package app.article.listener;

public interface ArticleDisplay {

  void setTitle(String title);

  void setCategory(String category);

  void setDescription(String description);

  void setImage(String image);

}
