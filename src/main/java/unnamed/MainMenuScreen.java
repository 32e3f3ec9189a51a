/*
 * Runs the title screen. enter() is called once per frame until it has loaded the art and started
 * the music; after that, render() and onKeyPressed() both branch on screenState to draw and drive
 * the main menu and the panels it opens. Confirming a menu item either switches screenState or
 * builds the three hero sprites and hands control to scene 4, for a new game or for a chosen save
 * slot. The help and credits panels share one list of wrapped lines and page through it eight
 * lines at a time. heroes is static, so the sprites built here outlive this screen, while
 * onLeave() drops the images and stops the music.
 */
package unnamed;

import controller.GameMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title screen with a seven-item main menu and the panels it opens. screenState picks what render()
 * and onKeyPressed() do: 8 is the bare menu, 3 the sound toggle, 4 the help pages, 5 the credits
 * pages, 6 exit confirmation, 7 the save slot list, and 999 the full-screen page with the website
 * and exit options.
 */
public final class MainMenuScreen extends Scene {

    /**
     * Starts at 0 and is set to 8 by the first enter() step, so the bare menu is the first state
     * that render() and onKeyPressed() see.
     */
    private int screenState = 0;
    /**
     * Filled by loadImages() during the first enter() step and cleared by onLeave(); render()
     * dereferences slots 0, 1 and 3 in between.
     */
    private Image[] images = null;
    /**
     * Wrapped display lines for whichever of the help or credits panels was opened last; both
     * panels share it, and it is emptied and refilled each time either one opens.
     */
    private Vector listItems = new Vector();
    /**
     * 0 while browsing the slot list, 2 while the confirmation dialog for the chosen slot is up;
     * render() shows the dialog whenever this is not 0.
     */
    private int subState = 0;
    /**
     * Menu cursor, kept within 0..6 by the wrap-around in onKeyPressed().
     */
    private int menuIndex = 0;
    /**
     * Message shown by the save-slot confirmation dialog; it is set just before subState becomes
     * 2.
     */
    private String dialogText = "";
    /**
     * Static so the party built on this screen is still reachable after the switch to scene 4;
     * each new game or load disposes any previous three sprites before allocating new ones.
     */
    public static Sprite[] heroes = null;
    /**
     * Once the exit confirmation sets this, the full-screen page labels its right key differently
     * and that key stops the canvas instead of returning to the menu.
     */
    public boolean exitMode = false;
    /**
     * Selected save row, kept within 0..2 by the wrap-around in the slot-list key handling; it
     * also picks the state index handed on when a slot is loaded.
     */
    public int saveSlot = 0;
    /**
     * One-based page number for the help and credits panels; each time either panel opens it is
     * reset to 1, and paging clamps it to 1..pageCount.
     */
    public int currentPage = 0;
    public int pageCount = 0;
    /**
     * Set to 120 on each cursor move and counted up by update().
     */
    private int idleTimer = 0;
    /**
     * Source lines for the help panel. Each entry is wrapped on its own, so one long entry can
     * become several display lines in listItems and run across a page break.
     */
    public static String[] helpTexts = {"\u5267\u60c5\u4ecb\u7ecd\uff1a", "\u5929\u6027\u4e50\u89c2\u5927\u5927\u54a7\u54a7\u7684\u5c0f\u4ed9\u747e\u745c\u672c\u5728\u98ce\u5149\u79c0\u7f8e\u7684\u9e7f\u5434\u5c71\u4e4b\u4e0a\u4fee\u884c\uff0c\u5c82\u6599\u4e00\u5929\u5e08\u5085\u5ffd\u7136\u54c4\u9a97\u4ed6\u4e0b\u5c71\u3002\u9519\u843d\u5728\u796d\u575b\u4e4b\u4e0a\u7684\u747e\u745c\u88ab\u5f53\u505a\u5929\u5175\u4e22\u8fdb\u4e86\u86c7\u6d1e\uff0c\u6df7\u4e71\u95f4\u964d\u670d\u4e86\u767d\u86c7\u3002\u4e4b\u540e\u747e\u745c\u4fbf\u5f00\u59cb\u4e86\u4fee\u4ed9\u4e4b\u65c5\uff0c\u4e00\u8def\u4e0a\u4e0d\u4ec5\u7ed3\u8bc6\u4e86\u706b\u7206\u813e\u6c14\u7684\u72d0\u5996\u66fc\u67d4\uff0c\u66f4\u8ba4\u8bc6\u4e86\u6e29\u67d4\u8ff7\u7cca\u7684\u533b\u4ed9\u51cc\u5bd2\uff0c\u5728\u4e24\u4f4d\u59b9\u59b9\u7684\u966a\u4f34\u4e0b\u747e\u745c\u6012\u65a9\u5c38\u738b\u5143\u7075\uff0c\u4e0e\u897f\u695a\u9738\u738b\u9879\u7fbd\u7ed3\u62dc\uff0c\u6253\u9192\u88ab\u86c7\u5996\u8499\u9a97\u7684\u6c49\u9ad8\u7956\u5218\u90a6\uff0c\u66f4\u6316\u51fa\u4e86\u4e00\u7cfb\u5217\u4e8b\u60c5\u7684\u5e55\u540e\u5143\u51f6\u2026\u2026", "\u6e38\u620f\u89c4\u5219\uff1a", "\u672c\u6e38\u620f\u4e3a\u56de\u5408\u6218\u6597\uff0c\u5728\u6e38\u620f\u4e2d\u5b66\u4e60\u4e0d\u540c\u7684\u6280\u80fd\uff0c\u6253\u8d25\u602a\u7269\u5f97\u5230\u88c5\u5907\uff0c\u6700\u7ec8\u6253\u8d25\u9b54\u738b\uff0c\u5a36\u56de\u7f8e\u5973\u5b8c\u6210\u6e38\u620f\u3002", "\u6e38\u620f\u64cd\u4f5c\uff1a", "\u65b9\u5411\u952e\u4e0a\uff08\u6216\u6570\u5b57\u952e\uff12\uff09\uff1a\u5411\u4e0a\u79fb\u52a8", "\u65b9\u5411\u952e\u4e0b\uff08\u6216\u6570\u5b57\u952e\uff18\uff09\uff1a\u5411\u4e0b\u79fb\u52a8", "\u65b9\u5411\u952e\u5de6\uff08\u6216\u6570\u5b57\u952e\uff14\uff09\uff1a\u5411\u5de6\u79fb\u52a8", "\u65b9\u5411\u952e\u53f3\uff08\u6216\u6570\u5b57\u952e\uff16\uff09\uff1a\u5411\u53f3\u79fb\u52a8", "\u4e2d\u952e\uff08\u6216\u6570\u5b57\u952e\uff15\uff09\uff1a\u786e\u5b9a", "\u5de6\u8f6f\u952e\uff1a\u786e\u5b9a\u6216\u5f39\u51fa\u83dc\u5355\u529f\u80fd", "\u53f3\u8f6f\u952e\uff1a\u8fd4\u56de"};
    /**
     * Source lines for the credits panel; they are wrapped and paged the same way as helpTexts.
     */
    public static String[] creditTexts = {"\u6e38\u620f\u63d0\u4f9b\u5546\uff1a", "\u793a\u4f8b\u6e38\u620f\u8f6f\u4ef6\u6709\u9650\u516c\u53f8", "\u5ba2\u670d\u7535\u8bdd\uff1a", "010-12345678", "\u5ba2\u670d\u90ae\u7bb1\uff1a", "kefu@service.example"};

    /**
     * Keeps the canvas for the later scene switch, website launch and stop calls.
     */
    public MainMenuScreen(GameCanvas c) { this.canvas = c; }

    /**
     * Spreads loading over several frames and reports completion by returning true. updateStep
     * advances by one per call: step 0 loads images and shows the menu, steps 1 to 15 only count,
     * and step 16 sets up music and returns true without advancing, so the screen is ready on the
     * seventeenth call.
     */
    public final boolean enter() {
        switch (updateStep) {
            case 0:
                idleTimer = 120;
                loadImages();
                screenState = 8;
                break;
            case 16:
                // The music file is assigned even when sound is off, so turning sound on later
                // from the settings panel plays this track.
                Display.sound.musicFile = "1.mid";
                LoadState.counter = 0;
                // With sound off, setup still finishes and returns true; it just skips starting
                // playback.
                if (!Display.soundOn) return true;
                Display.sound.play(-1);
                Display.sound.play();
                return true;
            default:
                break;
        }
        updateStep++;
        return false;
    }

    /**
     * Only slots 0, 1 and 3 are filled; render() reads exactly those three, and onLeave()
     * clears all ten.
     */
    private final void loadImages() {
        // Sized 10 although three slots are used; the remaining slots stay null.
        images = new Image[10];
        images[0] = Ui.loadImage("/mainmenu/bgUp.png");
        images[1] = Ui.loadImage("/logo/last.png");
        images[3] = Ui.loadImage("/mainmenu/text.png");
    }

    public final void render(Graphics g) {
        g.setColor(0);
        g.setClip(0, 0, Display.screenWidth, Display.screenHeight);
        g.fillRect(0, 0, Display.screenWidth, Display.screenHeight);
        // Anchor 20 is TOP|LEFT, so the background image starts at the screen's top-left corner.
        g.drawImage(images[0], 0, 0, 20);
        // The label strip is 86x20, and centerX-43 subtracts half of 86 so it sits centred, 30 px
        // above the bottom edge; menuIndex is passed along, so the drawn label changes with the
        // cursor.
        Ui.drawRegion(g, images[3], menuIndex, Display.centerX - 43, Display.screenHeight - 30, 86, 20);
        // From here on, panel coordinates are relative to (centerX-94, centerY-107); the 188 px
        // wide panel is therefore centred horizontally. The translate is undone at the end of
        // render() in every state, including 8.
        g.translate(Display.centerX - 94, Display.centerY - 107);
        // State 8 stops after the background and menu label. Every other state first paints the
        // shared panel: a black base, two nested outlines at insets 3 and 4, and an inner 176x208
        // fill starting at 7.
        if (screenState != 8) {
            g.setClip(0, 0, 188, 220);
            g.setColor(0);
            g.fillRect(2, 2, 187, 218);
            g.setColor(16759406);
            g.drawRect(3, 3, 182, 214);
            g.drawRect(4, 4, 180, 212);
            g.setColor(3745332);
            g.fillRect(7, 7, 176, 208);
            g.setFont(Ui.font);
            switch (screenState) {
                case 3:
                    g.setColor(16777215);
                    // Anchor 17 is TOP|HCENTER, so panel titles and lines that pass it are centred
                    // on x 88 of the panel.
                    g.drawString("\u6e38\u620f\u8bbe\u7f6e", 88, 10, 17);
                    // The status line is rebuilt every frame from Display.soundOn, so it shows the
                    // new value right after a toggle in onKeyPressed().
                    g.drawString("\u58f0\u97f3:" + (Display.soundOn ? "\u5f00" : "\u5173"), 88, 100, 17);
                    break;
                case 4:
                    g.setColor(16777215);
                    g.drawString("\u6e38\u620f\u5e2e\u52a9", 88, 10, 17);
                    // Page p shows listItems indices (p-1)*8 through (p-1)*8+7 and stops early at
                    // the end of the list. For example, with 19 lines page 3 draws indices 16, 17
                    // and 18 at y 30, 50 and 70.
                    for (int lineCount = 0; lineCount < 8 && ((currentPage - 1) << 3) + lineCount < listItems.size(); lineCount++) {
                        g.drawString((String) listItems.elementAt(((currentPage - 1) << 3) + lineCount), 15, 30 + lineCount * 20, 20);
                    }
                    // Page indicator such as "2/3", drawn near the panel bottom at y 190.
                    g.drawString(currentPage + "/" + pageCount, 88, 190, 17);
                    break;
                case 5:
                    g.setColor(16777215);
                    g.drawString("\u6e38\u620f\u5173\u4e8e", 88, 10, 17);
                    // Same eight-line paging as the help panel, reading the credit lines that were
                    // put into listItems when this panel opened.
                    for (int idx = 0; idx < 8 && ((currentPage - 1) << 3) + idx < listItems.size(); idx++) {
                        g.drawString((String) listItems.elementAt(((currentPage - 1) << 3) + idx), 15, 30 + idx * 20, 20);
                    }
                    g.drawString(currentPage + "/" + pageCount, 88, 190, 17);
                    break;
                case 6:
                    g.setColor(16777215);
                    // Anchors 36 (BOTTOM|LEFT) and 40 (BOTTOM|RIGHT) put the two answers in the
                    // panel's lower corners; onKeyPressed() treats -6 as the left answer and -7 as
                    // the right one.
                    g.drawString("\u662f\u5426\u9000\u51fa\u6e38\u620f", 95, 70, 17);
                    g.drawString("\u662f", 10, 206, 36);
                    g.drawString("\u5426", 174, 206, 40);
                    break;
                case 7:
                    // Each of the three rows is 63 px tall, starting at y 16, so row i spans about
                    // 13+63i to 73+63i. Its three text lines are drawn only when the row's first
                    // string is non-null, while its frame is always drawn.
                    for (int idx = 0; idx < 3; idx++) {
                        if (Display.saveSlots[idx][0] != null) {
                            g.setColor(16246106);
                            g.drawString(Display.saveSlots[idx][0], 94, 16 + idx * 63, 17);
                            g.drawString(Display.saveSlots[idx][1], 94, 35 + idx * 63, 17);
                            g.drawString(Display.saveSlots[idx][2], 94, 54 + idx * 63, 17);
                        }
                        g.setColor(10047029);
                        g.drawRect(16, 16 + idx * 63 - 3, 156, 60);
                    }
                    // The selected row gets a three-pixel frame from rectangles inset by 5, 4 and
                    // 3 px. For saveSlot 2 the outer one starts at y 16+126-5 = 137.
                    if (subState == 0) {
                        g.setColor(7222802);
                        g.drawRect(14, 16 + saveSlot * 63 - 5, 160, 64);
                        g.setColor(16246106);
                        g.drawRect(15, 16 + saveSlot * 63 - 4, 158, 62);
                        g.setColor(10047029);
                        g.drawRect(16, 16 + saveSlot * 63 - 3, 156, 60);
                    } else {
                        // The dialog covers the whole screen, so the panel translate is undone
                        // first and reapplied afterwards; the final translate in render() then
                        // balances it.
                        g.translate(-(Display.centerX - 94), -(Display.centerY - 107));
                        g.setClip(0, 0, Display.screenWidth, Display.screenHeight);
                        g.setColor(0);
                        g.fillRect(0, 0, Display.screenWidth, Display.screenHeight);
                        g.setColor(-1);
                        g.drawString(dialogText, Display.centerX, Display.centerY, 17);
                        g.drawString("\u662f", 0, Display.screenHeight, 36);
                        g.drawString("\u5426", Display.screenWidth, Display.screenHeight, 40);
                        g.translate(Display.centerX - 94, Display.centerY - 107);
                    }
                    break;
                case 999:
                    g.translate(-(Display.centerX - 94), -(Display.centerY - 107));
                    g.setColor(0);
                    g.setClip(0, 0, Display.screenWidth, Display.screenHeight);
                    g.fillRect(0, 0, Display.screenWidth, Display.screenHeight);
                    g.setColor(-1);
                    // Anchor 3 is HCENTER|VCENTER, so the image is centred on the screen centre.
                    g.drawImage(images[1], Display.centerX, Display.centerY, 3);
                    // The lines are spaced by font height h. With h = 16, the first line's bottom
                    // is at centerY-16, and the next three tops are at centerY-8, centerY+16 and
                    // centerY+40, with the centred image between them.
                    g.drawString("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f", Display.centerX, Display.centerY - Ui.font.getHeight(), 33);
                    g.drawString("\u5c3d\u5728\u6e38\u620f\u9891\u9053", Display.centerX, Display.centerY - (Ui.font.getHeight() >> 1), 17);
                    g.drawString("wap.mobilegames.example", Display.centerX, Display.centerY + Ui.font.getHeight(), 17);
                    g.drawString("\u8054\u7f51\u5e76\u9000\u51fa\u6e38\u620f", Display.centerX, Display.centerY + (Ui.font.getHeight() << 1) + (Ui.font.getHeight() >> 1), 17);
                    // Softkey labels in the bottom corners of the screen. The right one depends on
                    // exitMode, matching onKeyPressed(), where -7 either stops the canvas or
                    // returns to the menu.
                    g.drawString("\u786e\u5b9a", 0, Display.screenHeight, 36);
                    g.drawString(this.exitMode ? "\u9000\u51fa" : "\u8fd4\u56de", Display.screenWidth, Display.screenHeight, 40);
                    g.translate(Display.centerX - 94, Display.centerY - 107);
                    break;
            }
        }
        // Reverses the panel translate in every state, so the next frame's render() starts again
        // from screen coordinates.
        g.translate(-Display.centerX + 94, -Display.centerY + 107);
    }

    public final void update() {
        // Counts frames since the last cursor move; the reset past 100000 keeps the count
        // non-negative on long idle periods.
        idleTimer++;
        if (idleTimer > 100000) idleTimer = 0;
    }

    public final void onKeyPressed(int key) {
        switch (screenState) {
            case 3:
                // Settings panel: -7 goes back to the menu and either confirm key flips sound,
                // starting or stopping playback right away so it matches the status line drawn by
                // render().
                switch (Input.mapKey(key)) {
                    case -7: screenState = 8; break;
                    case -5: case -6:
                        Display.soundOn = !Display.soundOn;
                        if (Display.soundOn) {
                            Display.sound.play(-1);
                            Display.sound.play();
                        } else { Display.sound.stop(); }
                        break;
                }
                break;
            case 8:
                switch (Input.mapKey(key)) {
                    case -3: case -1:
                        idleTimer = 120;
                        // The pre-decrement runs first and the result is then wrapped, so moving
                        // back from item 0 gives -1 and becomes 6.
                        menuIndex = --menuIndex < 0 ? 6 : menuIndex;
                        return;
                    case -4: case -2:
                        idleTimer = 120;
                        // Moving forward from item 6 gives 7 and wraps to 0, so menuIndex stays
                        // within the seven items.
                        menuIndex = ++menuIndex > 6 ? 0 : menuIndex;
                        return;
                    case -6: case -5:
                        switch (menuIndex) {
                            case 0:
                                // A previous party, from an earlier new game or load, is disposed
                                // slot by slot before the array is replaced.
                                if (heroes != null) {
                                    heroes[0].dispose();
                                    heroes[0] = null;
                                    heroes[1].dispose();
                                    heroes[1] = null;
                                    heroes[2].dispose();
                                    heroes[2] = null;
                                    heroes = null;
                                }
                                heroes = new Sprite[3];
                                heroes[0] = new Sprite("/animationFile/hero01", 0, 0);
                                heroes[1] = new Sprite("/animationFile/hero02", 0, 1);
                                heroes[2] = new Sprite("/animationFile/hero03", 0, 2);
                                // init() runs on all three sprites before the warm-up loop calls
                                // move() on them.
                                heroes[0].init();
                                heroes[1].init();
                                heroes[2].init();
                                int warmup = 0;
                                // Fifty rounds of move(). posX is put back to homeX before every
                                // call, so each round starts from the home position and the loop
                                // advances whatever else move() updates without letting the sprite
                                // drift.
                                while (warmup < 50) {
                                    heroes[0].posX = heroes[0].homeX;
                                    heroes[0].move();
                                    heroes[1].posX = heroes[1].homeX;
                                    heroes[1].move();
                                    heroes[2].posX = heroes[2].homeX;
                                    heroes[2].move();
                                    warmup++;
                                }
                                // Settings.saveTime starts at 100000 for a new game.
                                Settings.saveTime = 100000;
                                for (int i = 0; i < 3; i++) {
                                    // hitBox[0] differs per hero: 5, 15 and 25 for heroes 0, 1 and
                                    // 2. Entries 1 to 5 get the same values for all three.
                                    heroes[i].hitBox[0] = (short) (i * 10 + 5);
                                    heroes[i].hitBox[1] = 35;
                                    heroes[i].hitBox[2] = 46;
                                    heroes[i].hitBox[3] = 55;
                                    heroes[i].hitBox[4] = 60;
                                    heroes[i].hitBox[5] = 70;
                                    // Every hero gets the same hp, mp, attackSpeed and speed
                                    // bonuses. Only the offset bonus differs: (104,55), (55,104)
                                    // and (95,95) for heroes 0, 1 and 2.
                                    if (i == 0) {
                                        heroes[0].offsetX += 104;
                                        heroes[0].offsetY += 55;
                                        heroes[0].hp += 500;
                                        heroes[0].mp += 220;
                                        heroes[0].attackSpeed += 57;
                                        heroes[0].speed += 300;
                                    } else if (i == 1) {
                                        heroes[1].offsetX += 55;
                                        heroes[1].offsetY += 104;
                                        heroes[1].hp += 500;
                                        heroes[1].mp += 220;
                                        heroes[1].attackSpeed += 57;
                                        heroes[1].speed += 300;
                                    } else {
                                        heroes[2].offsetX += 95;
                                        heroes[2].offsetY += 95;
                                        heroes[2].hp += 500;
                                        heroes[2].mp += 220;
                                        heroes[2].attackSpeed += 57;
                                        heroes[2].speed += 300;
                                    }
                                    // The shadow moves by 10 on both axes, and base is copied
                                    // afterwards, so baseX and baseY equal the shifted shadow
                                    // position.
                                    heroes[i].shadowX += 10;
                                    heroes[i].shadowY += 10;
                                    heroes[i].baseX = heroes[i].shadowX;
                                    heroes[i].baseY = heroes[i].shadowY;
                                }
                                // The level's player list holds the same object as heroes[0], not
                                // a separate sprite, so changes made through either reference are
                                // seen by both.
                                GameLevel.players = new Sprite[1];
                                GameLevel.players[0] = heroes[0];
                                GameLevel.init();
                                // These writes come after GameLevel.init(), so entries 0 to 248
                                // hold these values whatever init() put there.
                                GameLevel.tileFlags[0] = 0;
                                GameLevel.tileFlags[1] = 5;
                                GameLevel.tileFlags[2] = 0;
                                GameLevel.tileFlags[3] = 5;
                                GameLevel.tileFlags[4] = 5;
                                GameLevel.tileFlags[5] = 0;
                                GameLevel.tileFlags[6] = 0;
                                GameLevel.tileFlags[7] = 5;
                                GameLevel.tileFlags[8] = 0;
                                GameLevel.tileFlags[9] = 5;
                                GameLevel.tileFlags[10] = 5;
                                GameLevel.tileFlags[11] = 0;
                                GameLevel.tileFlags[12] = 0;
                                GameLevel.tileFlags[13] = 5;
                                GameLevel.tileFlags[14] = 0;
                                GameLevel.tileFlags[15] = 0;
                                GameLevel.tileFlags[16] = 5;
                                GameLevel.tileFlags[17] = 5;
                                GameLevel.tileFlags[18] = 5;
                                GameLevel.tileFlags[19] = 5;
                                GameLevel.tileFlags[20] = 5;
                                GameLevel.tileFlags[21] = 0;
                                GameLevel.tileFlags[22] = 5;
                                GameLevel.tileFlags[23] = 5;
                                GameLevel.tileFlags[24] = 5;
                                GameLevel.tileFlags[25] = 5;
                                GameLevel.tileFlags[26] = 5;
                                GameLevel.tileFlags[27] = 0;
                                GameLevel.tileFlags[28] = 0;
                                GameLevel.tileFlags[29] = 0;
                                GameLevel.tileFlags[30] = 5;
                                GameLevel.tileFlags[31] = 5;
                                GameLevel.tileFlags[32] = 5;
                                GameLevel.tileFlags[33] = 5;
                                GameLevel.tileFlags[34] = 5;
                                GameLevel.tileFlags[35] = 0;
                                GameLevel.tileFlags[36] = 0;
                                GameLevel.tileFlags[37] = 0;
                                GameLevel.tileFlags[38] = 0;
                                GameLevel.tileFlags[39] = 5;
                                GameLevel.tileFlags[40] = 5;
                                GameLevel.tileFlags[41] = 10;
                                GameLevel.tileFlags[42] = 0;
                                GameLevel.tileFlags[43] = 0;
                                GameLevel.tileFlags[44] = 5;
                                GameLevel.tileFlags[45] = 0;
                                GameLevel.tileFlags[46] = 0;
                                GameLevel.tileFlags[47] = 0;
                                GameLevel.tileFlags[48] = 0;
                                GameLevel.tileFlags[49] = 0;
                                GameLevel.tileFlags[50] = 5;
                                GameLevel.tileFlags[51] = 5;
                                GameLevel.tileFlags[52] = 5;
                                GameLevel.tileFlags[53] = 5;
                                GameLevel.tileFlags[54] = 0;
                                GameLevel.tileFlags[55] = 0;
                                GameLevel.tileFlags[56] = 0;
                                GameLevel.tileFlags[57] = 5;
                                GameLevel.tileFlags[58] = 0;
                                GameLevel.tileFlags[59] = 0;
                                GameLevel.tileFlags[60] = 5;
                                GameLevel.tileFlags[61] = 0;
                                GameLevel.tileFlags[62] = 5;
                                GameLevel.tileFlags[63] = 0;
                                GameLevel.tileFlags[64] = 0;
                                GameLevel.tileFlags[65] = 5;
                                GameLevel.tileFlags[66] = 0;
                                GameLevel.tileFlags[67] = 0;
                                GameLevel.tileFlags[68] = 0;
                                GameLevel.tileFlags[69] = 5;
                                GameLevel.tileFlags[70] = 5;
                                GameLevel.tileFlags[71] = 10;
                                GameLevel.tileFlags[72] = 0;
                                GameLevel.tileFlags[73] = 10;
                                GameLevel.tileFlags[74] = 10;
                                GameLevel.tileFlags[75] = 0;
                                GameLevel.tileFlags[76] = 0;
                                GameLevel.tileFlags[77] = 0;
                                GameLevel.tileFlags[78] = 0;
                                GameLevel.tileFlags[79] = 0;
                                GameLevel.tileFlags[80] = 0;
                                GameLevel.tileFlags[81] = 0;
                                GameLevel.tileFlags[82] = 0;
                                GameLevel.tileFlags[83] = 0;
                                GameLevel.tileFlags[84] = 10;
                                GameLevel.tileFlags[85] = 0;
                                GameLevel.tileFlags[86] = 0;
                                GameLevel.tileFlags[87] = 0;
                                GameLevel.tileFlags[88] = 10;
                                GameLevel.tileFlags[89] = 0;
                                GameLevel.tileFlags[90] = 10;
                                GameLevel.tileFlags[91] = 0;
                                GameLevel.tileFlags[92] = 0;
                                GameLevel.tileFlags[93] = 0;
                                GameLevel.tileFlags[94] = 0;
                                GameLevel.tileFlags[95] = 0;
                                GameLevel.tileFlags[96] = 0;
                                GameLevel.tileFlags[97] = 0;
                                GameLevel.tileFlags[98] = 0;
                                GameLevel.tileFlags[99] = 0;
                                GameLevel.tileFlags[100] = 0;
                                GameLevel.tileFlags[101] = 0;
                                GameLevel.tileFlags[102] = 10;
                                GameLevel.tileFlags[103] = 0;
                                GameLevel.tileFlags[104] = 0;
                                GameLevel.tileFlags[105] = 10;
                                GameLevel.tileFlags[106] = 10;
                                GameLevel.tileFlags[107] = 0;
                                GameLevel.tileFlags[108] = 10;
                                GameLevel.tileFlags[109] = 10;
                                GameLevel.tileFlags[110] = 0;
                                GameLevel.tileFlags[111] = 0;
                                GameLevel.tileFlags[112] = 0;
                                GameLevel.tileFlags[113] = 0;
                                GameLevel.tileFlags[114] = 0;
                                GameLevel.tileFlags[115] = 10;
                                GameLevel.tileFlags[116] = 0;
                                GameLevel.tileFlags[117] = 0;
                                GameLevel.tileFlags[118] = 10;
                                GameLevel.tileFlags[119] = 10;
                                GameLevel.tileFlags[120] = 10;
                                GameLevel.tileFlags[121] = 0;
                                GameLevel.tileFlags[122] = 0;
                                GameLevel.tileFlags[123] = 0;
                                GameLevel.tileFlags[124] = 0;
                                GameLevel.tileFlags[125] = 0;
                                GameLevel.tileFlags[126] = 0;
                                GameLevel.tileFlags[127] = 0;
                                GameLevel.tileFlags[128] = 0;
                                GameLevel.tileFlags[129] = 10;
                                GameLevel.tileFlags[130] = 0;
                                GameLevel.tileFlags[131] = 0;
                                GameLevel.tileFlags[132] = 0;
                                GameLevel.tileFlags[133] = 0;
                                GameLevel.tileFlags[134] = 0;
                                GameLevel.tileFlags[135] = 0;
                                GameLevel.tileFlags[136] = 0;
                                GameLevel.tileFlags[137] = 0;
                                GameLevel.tileFlags[138] = 0;
                                GameLevel.tileFlags[139] = 0;
                                GameLevel.tileFlags[140] = 0;
                                GameLevel.tileFlags[141] = 0;
                                GameLevel.tileFlags[142] = 0;
                                GameLevel.tileFlags[143] = 0;
                                GameLevel.tileFlags[144] = 0;
                                GameLevel.tileFlags[145] = 0;
                                GameLevel.tileFlags[146] = 0;
                                GameLevel.tileFlags[147] = 0;
                                GameLevel.tileFlags[148] = 0;
                                GameLevel.tileFlags[149] = 0;
                                GameLevel.tileFlags[150] = 0;
                                GameLevel.tileFlags[151] = 0;
                                GameLevel.tileFlags[152] = 0;
                                GameLevel.tileFlags[153] = 0;
                                GameLevel.tileFlags[154] = 0;
                                GameLevel.tileFlags[155] = 0;
                                GameLevel.tileFlags[156] = 0;
                                GameLevel.tileFlags[157] = 0;
                                GameLevel.tileFlags[158] = 0;
                                GameLevel.tileFlags[159] = 0;
                                GameLevel.tileFlags[160] = 0;
                                GameLevel.tileFlags[161] = 0;
                                GameLevel.tileFlags[162] = 0;
                                GameLevel.tileFlags[163] = 0;
                                GameLevel.tileFlags[164] = 0;
                                GameLevel.tileFlags[165] = 0;
                                GameLevel.tileFlags[166] = 0;
                                GameLevel.tileFlags[167] = 0;
                                GameLevel.tileFlags[168] = 0;
                                GameLevel.tileFlags[169] = 0;
                                GameLevel.tileFlags[170] = 0;
                                GameLevel.tileFlags[171] = 0;
                                GameLevel.tileFlags[172] = 0;
                                GameLevel.tileFlags[173] = 0;
                                GameLevel.tileFlags[174] = 0;
                                GameLevel.tileFlags[175] = 0;
                                GameLevel.tileFlags[176] = 0;
                                GameLevel.tileFlags[177] = 0;
                                GameLevel.tileFlags[178] = 0;
                                GameLevel.tileFlags[179] = 0;
                                GameLevel.tileFlags[180] = 0;
                                GameLevel.tileFlags[181] = 0;
                                GameLevel.tileFlags[182] = 0;
                                GameLevel.tileFlags[183] = 0;
                                GameLevel.tileFlags[184] = 0;
                                GameLevel.tileFlags[185] = 0;
                                GameLevel.tileFlags[186] = 0;
                                GameLevel.tileFlags[187] = 0;
                                GameLevel.tileFlags[188] = 0;
                                GameLevel.tileFlags[189] = 0;
                                GameLevel.tileFlags[190] = 0;
                                GameLevel.tileFlags[191] = 0;
                                GameLevel.tileFlags[192] = 0;
                                GameLevel.tileFlags[193] = 0;
                                GameLevel.tileFlags[194] = 0;
                                GameLevel.tileFlags[195] = 0;
                                GameLevel.tileFlags[196] = 0;
                                GameLevel.tileFlags[197] = 0;
                                GameLevel.tileFlags[198] = 0;
                                GameLevel.tileFlags[199] = 0;
                                GameLevel.tileFlags[200] = 0;
                                GameLevel.tileFlags[201] = 0;
                                GameLevel.tileFlags[202] = 0;
                                GameLevel.tileFlags[203] = 0;
                                GameLevel.tileFlags[204] = 0;
                                GameLevel.tileFlags[205] = 0;
                                GameLevel.tileFlags[206] = 0;
                                GameLevel.tileFlags[207] = 0;
                                GameLevel.tileFlags[208] = 0;
                                GameLevel.tileFlags[209] = 0;
                                GameLevel.tileFlags[210] = 0;
                                GameLevel.tileFlags[211] = 0;
                                GameLevel.tileFlags[212] = 0;
                                GameLevel.tileFlags[213] = 0;
                                GameLevel.tileFlags[214] = 0;
                                GameLevel.tileFlags[215] = 0;
                                GameLevel.tileFlags[216] = 0;
                                GameLevel.tileFlags[217] = 0;
                                GameLevel.tileFlags[218] = 0;
                                GameLevel.tileFlags[219] = 0;
                                GameLevel.tileFlags[220] = 0;
                                GameLevel.tileFlags[221] = 0;
                                GameLevel.tileFlags[222] = 0;
                                GameLevel.tileFlags[223] = 0;
                                GameLevel.tileFlags[224] = 0;
                                GameLevel.tileFlags[225] = 5;
                                GameLevel.tileFlags[226] = 0;
                                GameLevel.tileFlags[227] = 0;
                                GameLevel.tileFlags[228] = 0;
                                GameLevel.tileFlags[229] = 0;
                                GameLevel.tileFlags[230] = 0;
                                GameLevel.tileFlags[231] = 10;
                                GameLevel.tileFlags[232] = 0;
                                GameLevel.tileFlags[233] = 0;
                                GameLevel.tileFlags[234] = 0;
                                GameLevel.tileFlags[235] = 0;
                                GameLevel.tileFlags[236] = 0;
                                GameLevel.tileFlags[237] = 0;
                                GameLevel.tileFlags[238] = 0;
                                GameLevel.tileFlags[239] = 0;
                                GameLevel.tileFlags[240] = 0;
                                GameLevel.tileFlags[241] = 0;
                                GameLevel.tileFlags[242] = 0;
                                GameLevel.tileFlags[243] = 0;
                                GameLevel.tileFlags[244] = 0;
                                GameLevel.tileFlags[245] = 0;
                                GameLevel.tileFlags[246] = 0;
                                GameLevel.tileFlags[247] = 0;
                                GameLevel.tileFlags[248] = 0;
                                // Settings.load() runs after the level table is written and before
                                // the sound fields are assigned, so soundEnabled and soundData end
                                // up as set below whatever load() read.
                                Settings.load();
                                // stateIndex 0 is the new-game value; loading a save uses
                                // saveSlot+2 instead.
                                Display.stateIndex = 0;
                                Display.stage = 14;
                                Display.mapSubIndex = 0;
                                Settings.soundEnabled = 1;
                                Settings.soundData = new byte[1];
                                Settings.soundData[0] = 8;
                                // Control passes to scene 4 through the stored canvas.
                                this.canvas.switchScene(4);
                                return;
                            case 1:
                                // Opening the slot list always starts in browsing mode, not in a
                                // leftover confirmation dialog.
                                subState = 0;
                                screenState = 7;
                                return;
                            case 2:
                                // Opens the full-screen page with whatever exitMode currently
                                // holds; it starts false, so the right key there returns to the
                                // menu.
                                screenState = 999;
                                return;
                            case 3:
                                screenState = 3;
                                return;
                            case 4:
                                // The list is rebuilt from scratch on each open, so lines left
                                // from the credits panel don't mix in. Each entry is wrapped with
                                // the 160 argument, and render() draws lines from x 15 inside the
                                // panel.
                                listItems.removeAllElements();
                                for (int i = 0; i < helpTexts.length; i++) {
                                    Ui.addWrappedText(listItems, helpTexts[i], 160, 0);
                                }
                                currentPage = 1;
                                // pageCount is the ceiling of lines/8. For example, 19 lines give
                                // 19>>3 = 2 plus one for the remainder, so 3 pages, while 16 lines
                                // give exactly 2.
                                pageCount = listItems.size() % 8 == 0 ? (listItems.size() >> 3) : (listItems.size() >> 3) + 1;
                                screenState = 4;
                                return;
                            case 5:
                                // Same build as the help panel, using the credit lines;
                                // screenState is set before the list is filled rather than after.
                                screenState = 5;
                                listItems.removeAllElements();
                                for (int i = 0; i < creditTexts.length; i++) {
                                    Ui.addWrappedText(listItems, creditTexts[i], 160, 0);
                                }
                                currentPage = 1;
                                pageCount = listItems.size() % 8 == 0 ? (listItems.size() >> 3) : (listItems.size() >> 3) + 1;
                                return;
                            case 6:
                                screenState = 6;
                                return;
                            default:
                                return;
                        }
                }
                break;
            case 4:
            case 5:
                // Help and credits share these keys: -3 pages back and -4 forward, each clamped to
                // 1..pageCount, and -7 returns to the menu.
                switch (Input.mapKey(key)) {
                    case -7:
                        screenState = 8;
                        // Leaving also steps the page back by one, clamped at 1; reopening either
                        // panel resets currentPage to 1 anyway.
                        currentPage = --currentPage < 1 ? 1 : currentPage;
                        return;
                    case -3:
                        currentPage = --currentPage < 1 ? 1 : currentPage;
                        return;
                    case -4:
                        currentPage = ++currentPage > pageCount ? pageCount : currentPage;
                        return;
                }
                break;
            case 6:
                switch (Input.mapKey(key)) {
                    case -7: screenState = 8; return;
                    // Confirming the exit question doesn't stop at once. It sets exitMode and
                    // shows the full-screen page, whose keys then end the program.
                    case -6:
                        exitMode = true;
                        screenState = 999;
                        return;
                }
                break;
            case 7:
                // The slot list is in browsing mode when subState is 0 and shows the confirmation
                // dialog when it is 2; unlike the other states, both switch on the key value
                // itself rather than on Input.mapKey(key).
                switch (subState) {
                    case 0:
                        switch (key) {
                            case -7:
                                // Backing out resets the selection, so the list opens on the first
                                // row next time.
                                saveSlot = 0;
                                screenState = 8;
                                return;
                            case -5:
                                // The dialog opens only when the row's first string differs from
                                // the marker text compared here; otherwise the key does nothing.
                                if (!Display.saveSlots[saveSlot][0].equals("\u65e0\u8bb0\u5f55")) {
                                    dialogText = "\u8bfb\u53d6\u8bb0\u5f55?(moduser\u4fee\u6539)";
                                    subState = 2;
                                    return;
                                }
                                return;
                            case -2:
                                // Wraps 2 to 0 going down and 0 to 2 going up, matching the three
                                // rows drawn by render().
                                saveSlot = ++saveSlot > 2 ? 0 : saveSlot;
                                return;
                            case -1:
                                saveSlot = --saveSlot < 0 ? 2 : saveSlot;
                                return;
                        }
                        break;
                    case 2:
                        switch (key) {
                            case -7:
                                // Cancelling returns to browsing with the same row still selected.
                                subState = 0;
                                return;
                            case -6: case -5:
                                if (heroes != null) {
                                    heroes[0].dispose();
                                    heroes[0] = null;
                                    heroes[1].dispose();
                                    heroes[1] = null;
                                    heroes[2].dispose();
                                    heroes[2] = null;
                                    heroes = null;
                                }
                                // In this method the load path only constructs the sprites; it
                                // skips the init() calls, warm-up and stat bonuses that the
                                // new-game path applies.
                                heroes = new Sprite[3];
                                heroes[0] = new Sprite("/animationFile/hero01", 0, 0);
                                heroes[1] = new Sprite("/animationFile/hero02", 0, 1);
                                heroes[2] = new Sprite("/animationFile/hero03", 0, 2);
                                // Slots 0, 1 and 2 become state indices 2, 3 and 4, keeping them
                                // apart from the new-game value 0.
                                Display.stateIndex = saveSlot + 2;
                                // Here the scene switch goes through GameMIDlet.instance instead
                                // of the stored canvas; both paths request scene 4.
                                GameMIDlet.instance.switchScene(4);
                                return;
                        }
                        break;
                }
                break;
            case 999:
                switch (key) {
                    case -7:
                        // When exitMode is set, the right key ends the program; otherwise it goes
                        // back to the menu.
                        if (exitMode) canvas.stop();
                        else screenState = 8;
                        return;
                    case -6:
                        // The left key always opens the website and then stops the canvas,
                        // whatever exitMode holds.
                        canvas.openWebsite();
                        canvas.stop();
                        return;
                }
                break;
        }
    }

    public final void onKeyReleased(int key) {}

    /**
     * Releases every image slot and the array itself, and stops music. render() must not run after
     * this, as it reads images without a null check.
     */
    public final void onLeave() {
        // Needs step 0 of enter() to have run, since images stays null until loadImages() fills
        // it.
        for (int i = 0; i < images.length; i++) {
            images[i] = null;
        }
        images = null;
        Display.sound.stop();
    }
}
