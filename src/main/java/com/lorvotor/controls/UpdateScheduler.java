package com.lorvotor.controls;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Coalesces update actions by key and runs them as one batch on the parent view's message queue.
 * The first scheduleUpdate after a run posts a single Runnable; later calls made before that
 * Runnable runs only queue new keys. flush runs the pending batch at once.
 */
class UpdateScheduler implements IUpdateScheduler {

    private boolean _isScheduled;
    private HashMap<String, Action> _submittedUpdates;
    private ArrayList<Action> _inOrderUpdates;
    private View _parent;

    public UpdateScheduler(View parentView) {
        _isScheduled = false;
        _submittedUpdates = new HashMap<String, Action>();
        _inOrderUpdates = new ArrayList<Action>();
        this._parent = parentView;
    }

    public boolean getIsUpdateScheduled() {
        return _isScheduled;
    }

    public void scheduleUpdate(String key, Action doUpdate) {
        // A key that is already pending is ignored, so the first action submitted for it wins and
        // keeps its place; actions run in the order their keys were first submitted.
        if (!_submittedUpdates.containsKey(key)) {
            _submittedUpdates.put(key, doUpdate);
            _inOrderUpdates.add(doUpdate);
        }

        if (!_isScheduled) {
            _isScheduled = true;
            _parent.post(new Runnable() {
                public void run() {
                    doAllUpdates();
                }
            });
        }
    }

    public void flush() {
        doAllUpdates();
    }

    private void doAllUpdates() {
        if (_isScheduled) {
            // The batch is copied and all state is reset before any action runs. An action that
            // schedules more updates therefore starts a new batch and posts again, instead of
            // changing this loop. After a flush, the posted Runnable finds _isScheduled false and
            // does nothing.
            ArrayList<Action> toDo = new ArrayList<Action>(_inOrderUpdates);
            _inOrderUpdates.clear();
            _submittedUpdates.clear();
            _isScheduled = false;

            for (int i = 0; i < toDo.size(); i++) {
                toDo.get(i).invoke();
            }
        }
    }
}
