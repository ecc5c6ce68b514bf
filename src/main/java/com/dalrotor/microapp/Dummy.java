/*
 * Builds a random placeholder image URL with an image number from 1 to 856.
 */
package com.dalrotor.microapp;

import java.util.Random;

public class Dummy {
    public void Dummy(){}
    public static String image() {
        Random rand = new Random();
        int randomNum = rand.nextInt(856) + 1;
        return "https://unsplash.it/400/400/?image="+randomNum;
    }
}
