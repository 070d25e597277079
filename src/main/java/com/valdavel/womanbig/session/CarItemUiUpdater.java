/*
 * Runs on the main thread and puts the held count into the badge text, then lets UserSession
 * decide the badge's visibility.
 */
package com.valdavel.womanbig.session;

class CarItemUiUpdater implements Runnable {

    final CarItemCallback callback;

    CarItemUiUpdater(CarItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.badgeView.setText(callback.resultHolder[0]);
        callback.owner.updateCarBadge(callback.resultHolder[0], callback.badgeView, callback.typeName);
    }
}
