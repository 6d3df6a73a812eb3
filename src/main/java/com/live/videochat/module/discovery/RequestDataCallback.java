/*
 * Handles the reply to a fragment's own roster request. Success hands the list to showUsers;
 * failure clears the list and shows the load-failure state.
 */
package com.live.videochat.module.discovery;

import co.weldania.core.types.RosterEntry2;

import com.live.videochat.module.api.ApiCallback;

import java.util.List;

final class RequestDataCallback implements ApiCallback {
    final DiscoveryListFragment fragment;

    RequestDataCallback(DiscoveryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        List<RosterEntry2> users = (List<RosterEntry2>) result;
        new StringBuilder().append(getClass().getSimpleName()).append(" requestData success");
        // showUsers shows the empty state for a null or empty list.
        fragment.showUsers(users);
    }

    @Override
    public void onFail(String s) {
        new StringBuilder().append(getClass().getSimpleName()).append(" requestData fail ").append(s);
        // Clears stale rows before the failure state is shown.
        fragment.binding.recyclerView.setData(null);
        fragment.binding.stateView.showLoadFail();
    }
}
