package app.pelsaren;

import java.io.OutputStream;

/** Where an editor writes one value (InteractionController.newSource). */
public abstract class OutputSink extends OutputStream {
}
