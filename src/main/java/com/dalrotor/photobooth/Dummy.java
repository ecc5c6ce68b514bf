/*
 * Static helpers that return placeholder data: a new list of four menu titles, a random image URL
 * and a random lowercase string.
 */
package com.dalrotor.photobooth;

import java.util.ArrayList;
import java.util.Random;

public class Dummy {

    public static ArrayList<String> menuText() {

        ArrayList<String> menuTitles = new ArrayList<>();
        menuTitles.add("DASHBOARD");
        menuTitles.add("STATS");
        menuTitles.add("CHARTS");
        menuTitles.add("WORKOUTS");

        return menuTitles;
    }

    public static String image() {

        Random rand = new Random();
        // nextInt(856) gives 0 to 855, so the image number runs from 1 to 856.
        int random = rand.nextInt(856) + 1;
        return "https://unsplash.it/350/350/?image=" + random;
    }

    public static String text(int size) {
        // Letters appear several times and spaces are included, so common letters come up more
        // often and the output contains word breaks.
        char[] chars = "aaaaaaaaaaaaa bbb cccc dddd eeeeeeeeeee fffffff ghiiiiiiiijkl mmmnnn oooooooopqr sssss ttttuuuvwxyz".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }
}
