/*
 * Builds a closed regular polygon as a Path from a centre, a circumradius and a side count,
 * reusing a single Path that getPath returns directly.
 */
package com.teltavo.simplelauncher.customviews;

import android.graphics.Path;

public class PolygonPathBuilder {
    private Path path;

    public PolygonPathBuilder() {
        path = new Path();
    }

    public void addPolygon(float centerX, float centerY, float radius, int sides) {
        // Vertices sit at angle 2πi/sides from the +x axis. With y pointing down on screen they
        // run clockwise; for 6 sides the step is 60°.
        double angleStep = Math.PI * 2 / sides;

        // Resetting first means each call replaces the previous polygon instead of adding to it.
        path.reset();

        path.moveTo(
                (float) (centerX + radius * Math.cos(0)),
                (float) (centerY + radius * Math.sin(0))
        );

        for (int i = 1; i < sides; i++) {
            path.lineTo(
                    (float) (centerX + radius * Math.cos(angleStep * i)),
                    (float) (centerY + radius * Math.sin(angleStep * i))
            );
        }

        path.close();
    }

    public Path getPath() {return path;}
}
