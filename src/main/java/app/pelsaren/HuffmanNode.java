package app.pelsaren;

/**
 * A node of the HPACK Huffman decoding tree: an inner node has 256 children, a terminal node
 * holds its symbol and how many bits of the last byte its code uses.
 */
public final class HuffmanNode {
    public final HuffmanNode[] children;
    public final int symbol;
    public final int terminalBits;

    public HuffmanNode() {
        this.children = new HuffmanNode[256];
        this.symbol = 0;
        this.terminalBits = 0;
    }

    public HuffmanNode(int symbol, int bits) {
        this.children = null;
        this.symbol = symbol;
        int remainder = bits & 7;
        this.terminalBits = remainder == 0 ? 8 : remainder;
    }
}
