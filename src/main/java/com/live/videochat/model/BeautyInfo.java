package com.live.videochat.model;

import com.live.videochat.module.api.protocol.nano.VCProto;

/**
 * A beauty preset: its name, the levels (0..100) of each beauty effect and its colour filter.
 */
public class BeautyInfo {

    private final String name;
    private final int white;
    private final int rosy;
    private final int dermabrasion;
    private final int eye;
    private final int chin;
    private final int cheek;
    /** The colour filter (LUT package) the preset applies; downloadUrl "" for none. */
    private VCProto.Material filterMaterial = new VCProto.Material();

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

    public VCProto.Material getFilterMaterial() {
        return filterMaterial;
    }
}
