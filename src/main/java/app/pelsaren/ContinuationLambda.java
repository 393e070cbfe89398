/*
 * Base for continuation-backed lambdas that always report arity 2; toString renders the lambda
 * itself when it has no completion and otherwise uses the inherited text.
 */
package app.pelsaren;

public abstract class ContinuationLambda extends InterceptedContinuation implements ArityFunction {
   public final int arity;
   public ContinuationLambda(Continuation completion) {
      super(completion);
      arity = 2;
   }

   @Override
   public final int getArity() {
      return this.arity;
   }

   @Override
   public final String toString() {
      String text;
      if (this.getCompletion() == null) {
         text = LambdaRenderer.renderLambdaToString(this);
      } else {
         text = super.toString();
      }
      return text;
   }
}
