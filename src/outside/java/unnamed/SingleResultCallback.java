/*
 * Callback contract receiving a subscription handle, a success value, or a throwable error.
 */
package unnamed;

public interface SingleResultCallback {
   void onSubscribe(SubscriptionHandle d);

   void onSuccess(Object t);

   void onError(Throwable e);
}
