/*
 * Turns touches on a square grid of circle bitmaps into an ordered list of selected cells, draws
 * the lines between them, and reports progress to a PatternViewListener. onTouchEvent sends down,
 * move and up events to handlers that hit-test through getCellAt, which adds new cells via
 * fillGapCells and notifies the listener. On release, submitPattern copies the list and posts it
 * after a delay. Layout is two-step: onMeasure makes the view square, then onSizeChanged computes
 * cell sizes and hit rects and sets initialized, which onDraw waits for. selectedCells and the
 * cellSelected matrix are kept in step by addCell and cleared together by reset.
 */
package com.rendalia.lockscreen.passwd.pattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.rendalia.lockbooster.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BezierInterpolator;
import unnamed.CellAnimator;
import unnamed.LockModeHelper;
import unnamed.PatternCellCreator;
import unnamed.PatternClearTask;
import unnamed.PatternDelayTracker;
import unnamed.PatternNotifyTask;
import unnamed.PatternStorage;
import unnamed.PatternViewListener;

/**
 * Pattern-entry view; its cells are identified by the nested Cell type, and the package-private
 * selectedCells list is what PatternPasswordView hands out as the password.
 */
@SuppressWarnings({ "rawtypes", "unused" })
public class PatternView extends View
{
    private static float NORMAL_SCALING = 1f;
    // Alpha fractions are multiplied by 255 in drawCell, so 0.98 becomes paint alpha 249 for
    // pressed cells and 0.6 becomes 153 for unpressed ones.
    private static float NORMAL_ALPHA = 0.98f;
    private static float DIMMED_ALPHA = 0.6f;
    // Rows and columns of the square grid; the arrays, loops, hit-testing and Cell's row-major
    // index all use it.
    static int DEFAULT_GRID = 3;
    // Line stroke width passed to linePaint in init.
    private static int DEFAULT_STROKE = 10;
    public static int STATE_NORMAL = 0;
    public static int STATE_CORRECT = 1;
    public static int STATE_WRONG = 2;
    // Largest height among the three loaded bitmaps, found in loadBitmaps.
    private int bitmapHeight;
    // Shift that centers a bitmap inside its cell; it is negative when the bitmap is wider than
    // the cell.
    private int bitmapOffsetX;
    private int bitmapOffsetY;
    // Scale applied to unpressed cells, capped at 1 by computeLayout.
    private float bitmapScaleX;
    private float bitmapScaleY;
    private int bitmapWidth;
    // Last touch point that hit no new cell; the trailing line from the last cell ends here.
    private float caughtX;
    private float caughtY;
    private float cellHeight;
    // Inset that shrinks each cell's hit rect; expandRect adds it back for drawing.
    private int cellPadding;
    // Inset hit rects filled by computeLayout; the entries stay null until onSizeChanged has run.
    private Rect[][] cellRects;
    // Matrix mirror of selectedCells so fillGapCells can test membership by row and column.
    private boolean[][] cellSelected;
    private float cellWidth;
    // Drives the scale and alpha of the cell most recently added.
    private PatternDelayTracker animator;
    private boolean feedbackEnabled;
    private boolean interactEnabled;
    // Line alpha restored whenever the wrong flag is cleared.
    private int lineAlpha;
    // True while the finger is away from any new cell, so onDraw shows the trailing line; handleUp
    // clears it.
    private boolean lineVisible;
    private Bitmap normalBitmap;
    private Paint bitmapPaint;
    private Paint linePaint;
    private Bitmap pressedBitmap;
    private PatternViewListener patternListener;
    private int paddingLeft;
    private int paddingTop;
    // Most recently added cell, which drawCell animates; -1 when there is none or once the
    // animation's delay has passed.
    private int selectedColumn;
    private int selectedRow;
    // Cells in the order they were entered, including the gap cells filled in between.
    List<Cell> selectedCells;
    private Vibrator vibrator;
    private boolean wrongFlag;
    private Bitmap wrongBitmap;
    // Size stored by onMeasure and read by onSizeChanged to derive the cell size.
    private int viewHeight;
    private int viewWidth;
    
    // Pending clear posted by clearDelayed; ACTION_DOWN removes it so a queued clear cannot wipe a
    // pattern that is being drawn.
    private Runnable clearRunnable;
    // Set by onSizeChanged; onDraw draws nothing before then because cellRects still holds nulls.
    private boolean initialized;
    
    public PatternView(Context context)
    {
        super(context);
        this.wrongFlag = false;
        this.selectedRow = -1;
        this.selectedColumn = -1;
        this.lineVisible = false;
        this.lineAlpha = 128;
        this.bitmapPaint = new Paint();
        this.linePaint = new Paint();
        this.clearRunnable = new PatternClearTask(this);
        this.initialized = false;
        // init configures the two paints, so they must already exist at this point; the other
        // constructors follow the same order.
        init();
    }
    
    public PatternView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.wrongFlag = false;
        this.selectedRow = -1;
        this.selectedColumn = -1;
        this.lineVisible = false;
        this.lineAlpha = 128;
        this.bitmapPaint = new Paint();
        this.linePaint = new Paint();
        this.clearRunnable = new PatternClearTask(this);
        this.initialized = false;
        init();
    }
    
    public PatternView(Context context, AttributeSet attrs, int style)
    {
        super(context, attrs, style);
        this.wrongFlag = false;
        this.selectedRow = -1;
        this.selectedColumn = -1;
        this.lineVisible = false;
        this.lineAlpha = 128;
        this.bitmapPaint = new Paint();
        this.linePaint = new Paint();
        this.clearRunnable = new PatternClearTask(this);
        this.initialized = false;
        init();
    }
    
    // Left edge of a column; with cellWidth 300, column 2 starts at 600.
    private int getCellX(int col)
    {
        return (int)(col * this.cellWidth + this.paddingLeft);
    }
    
    private int getCellY(int row)
    {
        return (int)(row * this.cellHeight + this.paddingTop);
    }
    
    // Static accessor that lets other classes reach the listener given to setOnPatternListener; it
    // returns null if none was set.
    public static PatternViewListener getPatternListener(PatternView view)
    {
        return view.patternListener;
    }
    
    // Allocates the selection state, loads the bitmaps, sets up both paints, builds the animator
    // and reads the vibration preference.
    private void init()
    {
        this.selectedCells = new ArrayList();
        // Both grids are sized DEFAULT_GRID by DEFAULT_GRID; cellRects gets its entries only in
        // computeLayout.
        this.cellSelected = new boolean[PatternView.DEFAULT_GRID][PatternView.DEFAULT_GRID];
        this.cellRects = new Rect[PatternView.DEFAULT_GRID][PatternView.DEFAULT_GRID];
        loadBitmaps();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setDither(true);
        this.linePaint.setColor(-1);
        this.linePaint.setAlpha(this.lineAlpha);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeJoin(Paint.Join.BEVEL);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeWidth(PatternView.DEFAULT_STROKE);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.animator = getListZoomAndAlphaer();
        this.vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
        setFeedBackEnable(LockModeHelper.isVibrateEnabled(getContext()));
    }
    
    // Decodes the normal, wrong and pressed bitmaps and keeps their largest width and height, so
    // every cell is placed with one common size.
    private void loadBitmaps()
    {
        normalBitmap = loadBitmap(R.drawable.pattern_circle_white3);
        wrongBitmap = loadBitmap(R.drawable.pattern_circle_white5);
        pressedBitmap = loadBitmap(R.drawable.pattern_circle_white3);
        
        Bitmap[] bitmaps;
        bitmaps = new Bitmap[3];
        bitmaps[0] = normalBitmap;
        bitmaps[1] = pressedBitmap;
        bitmaps[2] = wrongBitmap;
        
        
        int j = bitmaps.length;
        for (int k = 0; k < j; k++) {
            Bitmap b = bitmaps[k];
            
            this.bitmapWidth = Math.max(this.bitmapWidth, b.getWidth());
            this.bitmapHeight = Math.max(this.bitmapHeight, b.getHeight());
        }
    }
    
    private Bitmap loadBitmap(int resId)
    {
        return BitmapFactory.decodeResource(getResources(), resId);
    }
    
    // Undoes the hit-rect inset to give the full cell box; with cellWidth 300 and padding 66, the
    // rect 66..234 becomes 0..300.
    private Rect expandRect(Rect cellRect)
    {
        return new Rect(cellRect.left - this.cellPadding, cellRect.top - this.cellPadding, cellRect.right + this.cellPadding, cellRect.bottom + this.cellPadding);
    }
    
    // Returns a cell only the first time the point falls inside its inset rect. Already-selected
    // cells and touches in the padding between cells return null, which makes handleMove show the
    // trailing line instead.
    private Cell getCellAt(float x, float y)
    {
        for (int row = 0; row < PatternView.DEFAULT_GRID; row++) {
            for (int col = 0; col < PatternView.DEFAULT_GRID; col++) {
                if (this.cellRects[row][col].contains((int)x, (int)y))
                {
                    Cell cell = new Cell(row, col);
                    if (!this.selectedCells.contains(cell))
                    {
                        this.selectedRow = row;
                        this.selectedColumn = col;
                        // Gap cells are added before the new cell, so the list follows the
                        // finger's path.
                        fillGapCells(cell);
                        vibrateFeedback();
                        this.animator.start();
                        invalidate();
                        // The listener is notified after the list has been updated, so it sees the
                        // new cell.
                        notifyPatternDetected();
                        return cell;
                    }
                }
            }
        }
        return null;
    }
    
    // Adds a cell to both the list and the matrix and ignores duplicates, so the two stay in step.
    private void addCell(Cell cell)
    {
        if (!this.selectedCells.contains(cell))
        {
            this.selectedCells.add(cell);
            this.cellSelected[cell.row][cell.column] = true;
        }
    }
    
    // When the jump from the last cell to the new one runs along a row, a column or an exact
    // diagonal, the cells crossed are added first. From (0,0) to (0,2) the offsets are 0 and 2, so
    // (0,1) is added before (0,2). From (0,0) to (1,2) the offsets 1 and 2 differ, so nothing is
    // filled in.
    private void fillGapCells(Cell cell)
    {
        if (cell == null) {
            return;
        }
        if (this.selectedCells.size() >= 1)
        {
            List<Cell> gapCells = new ArrayList();
            Cell previousCell = this.selectedCells.get(this.selectedCells.size() - 1);
            int rowOffset = cell.row - previousCell.row;
            int colOffset = cell.column - previousCell.column;
            // A zero offset gets sign -1, but the branch for that axis then moves only along the
            // other one.
            int rowSign = rowOffset > 0 ? 1 : -1;
            int colSign = colOffset > 0 ? 1 : -1;
            if (rowOffset == 0) {
                for (int i = 1; i < Math.abs(colOffset); i++) {
                    gapCells.add(new Cell(previousCell.row, previousCell.column + i * colSign));
                }
            }
            else if (colOffset == 0) {
                for (int i = 1; i < Math.abs(rowOffset); i++) {
                    gapCells.add(new Cell(previousCell.row + i * rowSign, previousCell.column));
                }
            }
            else if (Math.abs(colOffset) == Math.abs(rowOffset)) {
                for (int i = 1; i < Math.abs(rowOffset); i++) {
                    gapCells.add(new Cell(previousCell.row + i * rowSign, previousCell.column + i * colSign));
                }
            }
            for (Cell c : gapCells) {
                // Cells already in the path are skipped, so a line crossing a used cell does not
                // add it twice.
                if ((c != null) && (!this.cellSelected[c.row][c.column])) {
                    addCell(c);
                }
            }
            addCell(cell);
        }
        else
        {
            addCell(cell);
        }
    }
    
    // Clears the wrong state, the list and the matrix, then redraws; selectedRow, selectedColumn
    // and lineVisible are left as they are.
    private void reset()
    {
        setWrongFlag(false);
        this.selectedCells.clear();
        clearSelected();
        invalidate();
        setWrongFlag(false);
    }
    
    private void clearSelected()
    {
        for (int i = 0; i < PatternView.DEFAULT_GRID; i++) {
            for (int j = 0; j < PatternView.DEFAULT_GRID; j++) {
                this.cellSelected[i][j] = false;
            }
        }
    }
    
    private boolean isCurrentCell(int row, int col)
    {
        return (this.selectedRow == row) && (this.selectedColumn == col);
    }
    
    // cellX and cellY give the top-left corner of the expanded cell box. The pre-operations act on
    // points in reverse order: shift the bitmap center to the origin, scale, shift back, then move
    // the bitmap into the cell. This makes scaling happen about the bitmap's center.
    private void drawCell(Canvas canvas, int cellX, int cellY, boolean pressed, int row, int col)
    {
        float bmpWidth = this.bitmapWidth;
        float bmpHeight = this.bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.setTranslate(this.bitmapOffsetX + cellX, this.bitmapOffsetY + cellY);
        matrix.preTranslate(bmpWidth / 2.0F, bmpHeight / 2.0F);
        if(pressed) {
            if (isCurrentCell(row, col))
            {
                // While the animator is running, the newest cell takes its scale from getX and its
                // alpha from getY. After that, the current-cell marker is cleared so later draws
                // use the normal branch.
                if (!this.animator.isDelayExceeded())
                {
                    float scale = animator.getX();
                    float alpha = animator.getY();
                    matrix.preScale(scale, scale);
                    this.bitmapPaint.setAlpha((int)(alpha * 255.0F));
                }
                else
                {
                    this.selectedRow = -1;
                    this.selectedColumn = -1;
                }
            }
            else
            {
                float scale = PatternView.NORMAL_SCALING;
                float alpha = PatternView.NORMAL_ALPHA;
                matrix.preScale(scale, scale);
                this.bitmapPaint.setAlpha((int)(alpha * 255.0F));
            }
        } else {
            // Unpressed cells are dimmed to alpha 153 and scaled by the factor from computeLayout.
            this.bitmapPaint.setAlpha((int)(DIMMED_ALPHA * 255.0F));
            matrix.preScale(this.bitmapScaleX, this.bitmapScaleY);
        }
        matrix.preTranslate(-bmpWidth / 2.0F, -bmpHeight / 2.0F);
        Bitmap statusBitmap = null;
        statusBitmap = this.normalBitmap;
        // Only pressed cells switch to the wrong bitmap; unpressed cells always draw the normal
        // one.
        if (this.wrongFlag) {
            statusBitmap = this.wrongBitmap;
        }
        if (pressed) {
            canvas.drawBitmap(statusBitmap, matrix, this.bitmapPaint);
        } else {
            canvas.drawBitmap(normalBitmap, matrix, bitmapPaint);
        }
    }
    
    // Path from the center of a cell's full box to the finger position.
    Path createLineToPoint(Cell cell, int toX, int toY)
    {
        Rect rect = expandRect(this.cellRects[cell.getRow()][cell.getColumn()]);
        return createLinePath(rect.centerX(), rect.centerY(), toX, toY, false);
    }
    
    // Path joining the centers of two cells' full boxes.
    Path createLineBetween(Cell cell1, Cell cell2)
    {
        Rect rect1 = expandRect(this.cellRects[cell1.getRow()][cell1.getColumn()]);
        Rect rect2 = expandRect(this.cellRects[cell2.getRow()][cell2.getColumn()]);
        return createLinePath(rect1.centerX(), rect1.centerY(), rect2.centerX(), rect2.centerY(), true);
    }
    
    private Path createLinePath(int fromX, int fromY, int toX, int toY, boolean animate)
    {
        Path linePath = new Path();
        linePath.moveTo(fromX, fromY);
        if (animate) {
            linePath.lineTo(toX, toY);
        } else {
            linePath.lineTo(toX, toY);
        }
        return linePath;
    }
    
    // Euclidean distance; from (0,0) to (3,4) it gives 5.
    float distance(float x1, float y1, float x2, float y2)
    {
        return (float)Math.sqrt((float)Math.pow(x2 - x1, 2.0D) + (float)Math.pow(y2 - y1, 2.0D));
    }
    
    private void notifyPatternDetected()
    {
        if (this.patternListener != null) {
            // The live list is passed, not a copy.
            this.patternListener.onPatternProgress(this.selectedCells);
        }
    }
    
    private void notifyCellMissed()
    {
        if (this.patternListener != null) {
            // Called when a down event lands on no cell.
            this.patternListener.onPatternCleared();
        }
    }
    
    private void notifyPatternStart()
    {
        if (this.patternListener != null) {
            this.patternListener.onPatternStart();
        }
    }
    
    private void vibrateFeedback()
    {
        if (this.feedbackEnabled) {
            // 30 ms pulse for each newly hit cell, only while feedback is enabled.
            this.vibrator.vibrate(30L);
        }
    }
    
    // Example with viewWidth 900: cellWidth is 300, cellPadding is (int)(300/4.5) = 66, and a
    // 120-pixel bitmap gets scale 120/900 ≈ 0.13 and offset (300-120)/2 = 90. Cell row 0, column 1
    // then gets the hit rect 366,66 to 534,234.
    private void computeLayout()
    {
        this.bitmapScaleX = Math.min(1.0F, this.bitmapWidth / (this.cellWidth * 3.0F));
        this.bitmapScaleY = Math.min(1.0F, this.bitmapHeight / (this.cellWidth * 3.0F));
        this.cellPadding = (int)(this.cellWidth / 4.5F);
        this.bitmapOffsetX = (int)((this.cellWidth - this.bitmapWidth) / 2.0F);
        this.bitmapOffsetY = (int)((this.cellHeight - this.bitmapHeight) / 2.0F);
        for (int row = 0; row < DEFAULT_GRID; row++) {
            for (int col = 0; col < DEFAULT_GRID; col++) {
                int x = getCellX(col);
                int y = getCellY(row);
                this.cellRects[row][col] = new Rect(x + cellPadding, y + cellPadding, (int)(x + this.cellWidth - cellPadding), (int)(y + this.cellHeight - cellPadding));
            }
        }
    }
    
    // Combines an eased scale animator and a linear alpha animator in one tracker; drawCell reads
    // its x as scale and its y as alpha.
    private PatternDelayTracker getListZoomAndAlphaer()
    {
        BezierInterpolator bezierInterpolator = new BezierInterpolator(0.355D, 0.0D, 0.76D, 1.0D);
        CellAnimator scaleHelper = new CellAnimator(getContext(), bezierInterpolator);
        scaleHelper.setTarget(this.bitmapScaleX, 0.6F, 1.2F - bitmapScaleX, 0.1F, 250);
        CellAnimator alphaHelper = new CellAnimator(getContext(), new LinearInterpolator());
        alphaHelper.setTarget(1.2F, 0.7F, NORMAL_SCALING - 1.2F, NORMAL_ALPHA - 0.7F, 60);
        PatternDelayTracker animate = new PatternDelayTracker();
        animate.setCells(scaleHelper, alphaHelper);
        return animate;
    }
    
    // Does nothing when no listener is set or the list is empty, and in that case interaction
    // stays enabled. Otherwise it copies the list, blocks further touches until
    // setInteractEnable(true), and hands the copy over 350 ms later.
    private void submitPattern()
    {
        if ((patternListener != null) && (this.selectedCells.size() != 0))
        {
            List<Cell> localList = PatternStorage.copy(this.selectedCells);
            setInteractEnable(false);
            postDelayed(new PatternNotifyTask(this, localList), 350L);
        }
    }
    
    // reset empties the list first, so the size check always passes and every down event reports a
    // start. A down event outside every cell then reports a clear.
    private void handleDown(MotionEvent motionEvent)
    {
        reset();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (this.selectedCells.size() == 0) {
            notifyPatternStart();
        }
        Cell cell = getCellAt(x, y);
        if (cell != null)
        {
            invalidate();
        }
        else
        {
            notifyCellMissed();
        }
    }
    
    // Hit-tests either a historical sample i or the current point. A miss records the point for
    // the trailing line; a hit leaves caughtX and caughtY at their old values.
    private void handleMove(MotionEvent event, boolean historical, int i)
    {
        Cell selectedCell = null;
        float x = event.getX();
        float y = event.getY();
        if (historical)
        {
            x = event.getHistoricalX(i);
            y = event.getHistoricalY(i);
        }
        selectedCell = getCellAt(x, y);
        if (selectedCell == null)
        {
            this.lineVisible = true;
            this.caughtX = x;
            this.caughtY = y;
        }
        invalidate();
    }
    
    private void handleUp(MotionEvent motionEvent)
    {
        this.lineVisible = false;
        invalidate();
        submitPattern();
    }
    
    private void handleCancel(MotionEvent motionEvent)
    {
        // A cancelled gesture goes through handleUp, so it is submitted like a release.
        handleUp(motionEvent);
    }
    
    public void clearPattern()
    {
        reset();
    }
    
    // The posted clear is dropped if a new touch starts before it runs.
    public void clearDelayed(long delayMillis)
    {
        postDelayed(clearRunnable, delayMillis);
    }
    
    // The framework calls computeScroll while drawing; as long as animator.update returns true the
    // view invalidates again, which drives the cell animation frame by frame.
    @Override
    public void computeScroll()
    {
        super.computeScroll();
        if (this.animator.update()) {
            invalidate();
        }
    }
    
    // Lines are drawn in a first pass so the bitmaps in the second pass cover their ends. Each
    // selected cell after the first is joined to the cell before it in the list, so all segments
    // appear even though the cells are visited in grid order.
    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (initialized) {
            for (int row = 0; row < DEFAULT_GRID; row++) {
                for (int col = 0; col < DEFAULT_GRID; col++) {
                    Rect cellRect = expandRect(this.cellRects[row][col]);
                    Cell c = new Cell(row, col);
                    int i = this.selectedCells.indexOf(c);
                    if ((this.selectedCells.size() > 0) && (i >= 0)) {
                        if (i > 0)
                        {
                            Cell previousCell = this.selectedCells.get(i - 1);
                            Path drawPath = createLineBetween(previousCell, c);
                            canvas.drawPath(drawPath, this.linePaint);
                        }
                        // The trailing line starts from the last cell only if the finger has moved
                        // away from it, the list is not yet full (9 cells for a 3 by 3 grid) and
                        // the finger is more than cellWidth/3 from the cell center, which is 100
                        // pixels when cellWidth is 300.
                        if ((i == this.selectedCells.size() - 1) && (this.lineVisible) && (i != DEFAULT_GRID * DEFAULT_GRID - 1) && (distance(cellRect.centerX(), cellRect.centerY(), this.caughtX, this.caughtY) > this.cellWidth / 3.0F)) {
                            Path drawPath = createLineToPoint(c, (int)this.caughtX, (int)this.caughtY);
                            canvas.drawPath(drawPath, this.linePaint);
                        }
                    }
                }
            }
            for (int row = 0; row < DEFAULT_GRID; row++) {
                for (int col = 0; col < DEFAULT_GRID; col++)
                {
                    Rect rect = expandRect(this.cellRects[row][col]);
                    boolean pressed = this.selectedCells.contains(new Cell(row, col));
                    drawCell(canvas, rect.left, rect.top, pressed, row, col);
                }
            }
        }
    }
    
    // The height spec is ignored and the height is set equal to the width, so a width of 900
    // measures as 900 by 900.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = (int)(viewWidth * 1.0F);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        setMeasuredDimension(viewWidth, viewHeight);
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        super.onRestoreInstanceState(state);
    }
    
    @Override
    protected Parcelable onSaveInstanceState()
    {
        return super.onSaveInstanceState();
    }
    
    // The cell size comes from the stored measured size rather than w and h, and initialized is
    // set only after the rects exist.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        this.cellWidth = ((float) this.viewWidth / DEFAULT_GRID);
        this.cellHeight = ((float) this.viewHeight / DEFAULT_GRID);
        computeLayout();
        initialized = true;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        boolean ret = true;
        // Returning false lets a disabled view pass touches on; otherwise every action is
        // consumed, including those not handled below.
        if ((!isEnabled()) || (!this.interactEnabled))
        {
            ret = false;
        }
        else
        {
            switch (motionEvent.getAction())
            {
                case MotionEvent.ACTION_CANCEL: {
                    handleCancel(motionEvent);
                    break;
                }
                case MotionEvent.ACTION_DOWN:
                {
                    // A clear posted earlier must not run while a new pattern is being drawn.
                    removeCallbacks(clearRunnable);
                    handleDown(motionEvent);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    // Historical samples are processed oldest first, then the current point, so a
                    // fast swipe still hits cells passed between samples.
                    int n = motionEvent.getHistorySize();
                    for (int i = 0; i < n; i++) {
                        handleMove(motionEvent, true, i);
                    }
                    handleMove(motionEvent, false, -1);
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    handleUp(motionEvent);
                    break;
                }
            }
        }
        return ret;
    }
    
    public void setFeedBackEnable(boolean enabled)
    {
        this.feedbackEnabled = enabled;
    }
    
    // onTouchEvent checks this flag; submitPattern turns it off after each submission.
    public void setInteractEnable(boolean enabled)
    {
        this.interactEnabled = enabled;
    }
    
    public void setOnPatternListener(PatternViewListener listener)
    {
        this.patternListener = listener;
    }
    
    // setColor replaces the paint's alpha with the color's own, so setAlpha has to follow it: 102
    // while wrong, lineAlpha (128) otherwise.
    public void setWrongFlag(boolean wrongFlag)
    {
        this.wrongFlag = wrongFlag;
        if (this.wrongFlag)
        {
            this.linePaint.setColor(15687265);
            this.linePaint.setAlpha(102);
        }
        else
        {
            this.linePaint.setColor(16777215);
            this.linePaint.setAlpha(this.lineAlpha);
        }
        invalidate();
    }

    // Grid position compared by row and column in equals, which contains and indexOf in the view
    // rely on; it is parceled through a PatternCellCreator.
    public static class Cell implements Parcelable {
        public static final Parcelable.Creator<Cell> CREATOR;
        int row;
        int column;

        static {
            CREATOR = new PatternCellCreator();
        }

        /**
         * Builds a cell from its row-major index; index 5 gives row 1, column 2.
         */
        public Cell(final int index) {
            row = index / PatternView.DEFAULT_GRID;
            column = index % PatternView.DEFAULT_GRID;
        }

        public Cell(final Parcel in) {
            this.readFromParcel(in);
        }

        Cell(final int row, final int column) {
            Cell.checkRange(row, column);
            this.row = row;
            this.column = column;
        }

        /**
         * Throws IllegalArgumentException when the row or the column is outside 0 to
         * DEFAULT_GRID-1.
         */
        public static void checkRange(final int n, final int n2) {
            if (n < 0 || n > PatternView.DEFAULT_GRID - 1) {
                throw new IllegalArgumentException();
            }
            if (n2 < 0 || n2 > PatternView.DEFAULT_GRID - 1) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Reads column then row, the same order writeToParcel writes them; the two methods must
         * change together.
         */
        private void readFromParcel(final Parcel in) {
            column = in.readInt();
            row = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(final Object o) {
            boolean b = false;
            if (o instanceof Cell) {
                final Cell cell = (Cell) o;
                b = (this.row == cell.row && column == cell.column);
            }
            return b;
        }

        public int getColumn() {
            return column;
        }

        /**
         * Row-major index as text; row 2, column 1 gives "7".
         */
        public String getIndex() {
            return new StringBuilder(String.valueOf(this.row
                    * PatternView.DEFAULT_GRID + column)).toString();
        }

        public int getRow() {
            return row;
        }

        @Override
        public String toString() {
            return "Cell [mRow=" + row + ", mColumn=" + column + "]";
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeInt(column);
            dest.writeInt(row);
        }
    }
}
