/*
 * Registry of property-change callbacks built on CallbackRegistry; the constructor hands it one
 * static notifier, shared by every instance, that turns each notification into
 * onPropertyChanged(sender, propertyId) and ignores the Void argument.
 */
package android.databinding;

public final class OnPropertyChangedRegistry extends
        CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {

    private static final NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> a =
            new NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender,
                                             int propertyId, Void notUsed) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            };

    public OnPropertyChangedRegistry() {
        super(a);
    }
}
