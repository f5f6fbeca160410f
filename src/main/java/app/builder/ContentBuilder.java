/*
 * Each build call hands a new ContentCollector to the subclass's configure and returns the content
 * that collector gathered, so no state carries over between builds.
 */
package app.builder;

import base.ContentSource;

import collector.ContentCollector;

import model.Content;

import writer.ContentWriter;

public abstract class ContentBuilder extends ContentSource {
    public abstract void configure(ContentWriter writer);

    public final Content build() {
        ContentCollector builder = new ContentCollector();
        configure(builder);
        return builder.content;
    }
}
