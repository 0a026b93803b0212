/*
 * Handles message 1 for ModuleGridView and ignores every other message. It computes the bounds of
 * the 3x3 cells from the owner's cellWidth and cellHeight and marks the first cell as selected.
 */
package com.lordaria.client.views;

import android.os.Handler;
import android.os.Message;

import com.lordaria.yiaclient.activity.R;

class BoardInitHandler extends Handler {

    final ModuleGridView owner;

    BoardInitHandler(ModuleGridView n) {
        owner = n;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Row-major: entry i*3+j holds {left, top, right, bottom}. With cellWidth 100 and
                // cellHeight 80, entry 5 (row 1, column 2) is {200, 80, 300, 160}.
                owner.cellRects = new int[9][4];
                // 按 3x3 格子计算每格的左、上、右、下边界
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        int[] rect = new int[4];
                        rect[0] = owner.cellWidth * j;
                        rect[1] = owner.cellHeight * i;
                        rect[2] = owner.cellWidth * (j + 1);
                        rect[3] = owner.cellHeight * (i + 1);
                        owner.cellRects[i * 3 + j] = rect;
                    }
                }
                // owner.cells must hold at least one cell. The first gets black text, a white
                // shadow of radius 2 offset by (1, 1), and the selected background.
                owner.selectedCell = owner.cells.get(0);
                owner.selectedCell.setTextColor(0xff000000);
                owner.selectedCell.setShadowLayer(2, 1, 1, 0xffffffff);
                owner.selectedCell.setBackgroundResource(R.drawable.lordaria_jiugongge_selected);
                owner.selectedCell.setHighlighted(true);
                break;
            default:
                break;
        }
    }
}
