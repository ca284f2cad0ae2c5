package com.GalnoTix.PetBabyEgg;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name that push broadcasts must hold to reach the app's receiver.
         */
        public static final String C2D_MESSAGE="com.GalnoTix.PetBabyEgg.permission.C2D_MESSAGE";
    }
}
