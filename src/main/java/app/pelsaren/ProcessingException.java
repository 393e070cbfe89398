/*
 * Abstract unchecked exception base; subclasses only pass a message to RuntimeException.
 */
package app.pelsaren;

public abstract class ProcessingException extends RuntimeException {
   public ProcessingException(String message) {
      super(message);
   }
}
