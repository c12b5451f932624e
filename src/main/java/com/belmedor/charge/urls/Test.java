/*
 * Prints 240: 80 × 3.0 is below 260, and (int) 3.0 * 80 gives 240.
 */
package com.belmedor.charge.urls;

public class Test {
    public static void main(String[] args) {
        double money = 80 * 3.0;
        int a = money < 260 ? (int) 3.0 * 80 : 240;
        System.out.println("=======" + a);
    }
}
