package com.galsalin.zoomandroid.task;

import com.galsalin.api.application.core.dto.ArticleApiDTO;

/**
 * Told of an ArticleLoadTask's start and end, on the main thread.
 */
public interface ArticleLoadListener {

    void onLoadStarted();

    void onArticleLoaded(ArticleApiDTO article);

    /** The article is null when nothing came back. */
    void onArticleLoadFailed(ArticleApiDTO article, Exception baseException);
}
