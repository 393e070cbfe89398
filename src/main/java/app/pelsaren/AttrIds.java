/*
 * Holds three fixed int arrays of four, five and one values, filled once in the static
 * initializer. The fields are final, but any caller can still overwrite the array elements.
 */
package app.pelsaren;

public abstract class AttrIds
{
    public static final int[] attrGroupOne;

    public static final int[] attrGroupTwo;

    public static final int[] attrGroupThree;

    static
    {
        attrGroupOne = new int[] { 2130904288, 2130904289, 2130904291, 2130904294 };
        int[] groupTwo = new int[5];
        groupTwo[0] = 2130904290;
        groupTwo[1] = 2130904292;
        groupTwo[2] = 2130904295;
        groupTwo[3] = 2130904296;
        groupTwo[4] = 2130904297;
        attrGroupTwo = groupTwo;
        attrGroupThree = new int[] { 2130904293 };
    }
}
