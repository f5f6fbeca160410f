/*
 * A node in a category tree with a name, a count and an optional map of child categories keyed by
 * string. Each child is itself a Category, so depth is unbounded.
 */
package com.galsalin.search.presentation.result.models;

import java.io.Serializable;
import java.util.HashMap;

public final class Category implements Serializable {
    /**
     * Starts empty rather than null; subCategories has no such default and stays null until set.
     */
    private String name = "";
    private int qtd;
    private HashMap<String, Category> subCategories;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getQtd() {
        return this.qtd;
    }

    public final void setQtd(int qtd) {
        this.qtd = qtd;
    }

    public final HashMap<String, Category> getSubCategories() {
        return this.subCategories;
    }

    public final void setSubCategories(HashMap<String, Category> subCategories) {
        this.subCategories = subCategories;
    }
}
