package com.obvevex.markafoni.model;

import java.util.List;

/**
 * One node of the address tree (city, township or district), read from the "address" custom object.
 */
public class Area {
    private int id;
    private String name;
    private List<Area> townships;
    private List<Area> districts;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Area> getTownships() {
        return townships;
    }

    public List<Area> getDistricts() {
        return districts;
    }

    /**
     * Areas are equal when their ids are equal, so an adapter's placeholder (id -1) is added once.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Area && ((Area) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Spinners show and match an area by its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
