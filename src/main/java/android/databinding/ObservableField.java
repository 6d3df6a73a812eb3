/*
 * Holds one value of type T in field a, with change-callback support inherited from
 * BaseObservable.
 */
package android.databinding;

import java.io.Serializable;

/**
 * 持有一个可观察的值
 */
public class ObservableField<T> extends BaseObservable implements Serializable {

    T a;

    public ObservableField() {

    }

    public ObservableField(T value) {
        super();
        this.a = value;
    }


}
