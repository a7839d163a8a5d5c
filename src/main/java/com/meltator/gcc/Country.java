package com.meltator.gcc;

/**
 * One row of CountryListActivity: the flag drawable, the name and the dialing code.
 */
public class Country {

    private int image;
    private String name;
    private String code;

    public Country(int image, String name, String code) {
        this.image = image;
        this.name = name;
        this.code = code;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
