/*
 * Provides the selection mode shared by selectable adapters and their selection manager.
 */
package com.live.videochat.ui.widgets.selection;

public interface Selectable {
    enum SelectionMode {
        Single,
        Multiple
    }
}
