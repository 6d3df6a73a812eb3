package com.live.videochat.model;

/**
 * A beauty preset: its name and the levels (0..100) of each beauty effect.
 */
public class BeautyInfo {

    private final String name;
    private final int white;
    private final int rosy;
    private final int dermabrasion;
    private final int eye;
    private final int chin;
    private final int cheek;

    public BeautyInfo(String name, int white, int rosy, int dermabrasion, int eye, int chin, int cheek) {
        this.name = name;
        this.white = white;
        this.rosy = rosy;
        this.dermabrasion = dermabrasion;
        this.eye = eye;
        this.chin = chin;
        this.cheek = cheek;
    }

    public String getName() {
        return name;
    }

    public int getWhite() {
        return white;
    }

    public int getRosy() {
        return rosy;
    }

    public int getDermabrasion() {
        return dermabrasion;
    }

    public int getEye() {
        return eye;
    }

    public int getChin() {
        return chin;
    }

    public int getCheek() {
        return cheek;
    }
}
