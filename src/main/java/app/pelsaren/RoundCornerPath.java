/*
 * Edge treatment that draws a right-angled point at the given center, with legs sized from the
 * stored radius.
 */
package app.pelsaren;

public final class RoundCornerPath extends PelsaRenCore {
    public final float radius;

    public RoundCornerPath(float f) {
        super(0);
        this.radius = f - 0.001f;
    }

    // Draws a pointed marker centered on the edge.
    @Override
    public final void applyTranslation(float length, float center, float interpolation, VectorPathBuilder vectorPathBuilder) {
        double d = this.radius;
        float side = (float) ((Math.sqrt(2.0d) * d) / 2.0d);
        // rise equals side, because d² - d²/2 = d²/2, so both legs run at 45 degrees. A radius of
        // 10 gives legs of about 7.07 and an apex about 4.14 on the negative side of the edge.
        float rise = (float) Math.sqrt(Math.pow(d, 2.0d) - Math.pow(side, 2.0d));
        vectorPathBuilder.reset(center - side, ((float) (-((Math.sqrt(2.0d) * d) - d))) + rise, 270.0f, 0.0f);
        vectorPathBuilder.lineTo(center, (float) (-((Math.sqrt(2.0d) * d) - d)));
        vectorPathBuilder.lineTo(center + side, ((float) (-((Math.sqrt(2.0d) * d) - d))) + rise);
    }
}
