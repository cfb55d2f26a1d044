/* Stand-in for the wheel picker library (com.github.gzuliyujiang.wheelpicker), which is not served here. */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

/** A city and its counties. */
public class CityEntity extends CountyEntity {
    private final List<CountyEntity> counties = new ArrayList<>();

    public CityEntity(String name) {
        super(name);
    }

    public List<CountyEntity> getCounties() {
        return counties;
    }
}
