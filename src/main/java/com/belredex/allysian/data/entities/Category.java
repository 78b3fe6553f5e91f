/*
 * A task category, known only by its name.
 */
package com.belredex.allysian.data.entities;

public class Category {
    public String name;
}
