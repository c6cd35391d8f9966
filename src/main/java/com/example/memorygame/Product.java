/*
 * Holds one shop item: its name, unit, price, point and star amounts, and a count. Every field has
 * a setter except unit and price.
 */
package com.example.memorygame;

class Product {
    private String name;
    private int cena;
    private int count_point;
    private int count_star;
    private int count;
    private String unit;

    /**
     * Parameter order differs from field order: price comes third and the count comes last.
     */
    Product(String productName, String productUnit, int productPrice, int point,int star,int productCount) {
        name = productName;
        count = productCount;
        cena = productPrice;
        unit = productUnit;
        count_point = point;
        count_star = star;
    }

    public String getUnit() {  return unit; }

    public void setCount(int productCount) { count = productCount; }

    public int getCount() { return count; }

    public void setName(String productName) { name = productName; }

    public String getName() { return name; }

    public void setPoint(int point) { count_point = point;}

    public int getPoint() { return count_point; }

    public void setStar(int star) { count_star = star;}

    public int getStar() { return count_star; }


    public int getCena() {
        return cena;
    }
}
