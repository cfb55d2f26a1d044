/* Stand-in for the wheel picker library (com.github.gzuliyujiang.wheelpicker), which is not served here. */
package com.github.gzuliyujiang.wheelpicker.entity;

/** A county: a name. */
public class CountyEntity {
    private final String name;

    public CountyEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
