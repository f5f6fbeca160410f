/*
 * Callback that receives one article search hits result object.
 */
package app.article.listener;

import com.galsalin.zoomnetwork.api.algolia.responsemodel.ArticlesHitsDTO;

public interface ArticlesHitsListener {

  public void onArticlesHits(ArticlesHitsDTO articlesHits);
}
