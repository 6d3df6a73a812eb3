package android.databinding;

/**
 * 观察者被观察者之间连接的回调函数
 */
public interface Observable {
    /**
     * 注册观察者的回调函数
     */
    void addOnPropertyChangedCallback(OnPropertyChangedCallback onChangeListener);

    /**
     * 移除观察者的回调函数
     */
    void removeOnPropertyChangedCallback(OnPropertyChangedCallback onChangeListener);


    /**
     * 属性更改的回调函数
     */
    abstract class OnPropertyChangedCallback {
        /**
         * 属性更改时调用
         */
        public abstract void onPropertyChanged(Observable sender, int fieldId);
    }
}
