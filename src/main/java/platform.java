/*
 * Runs a Processing sketch for laying out an exit and stair plan across twelve numbered slots on a
 * drawn platform. The user drags across the top row of boxes to group adjacent slots into numbered
 * exits, clicks the bottom row to place one of five icons, types names into per-exit AWT text
 * fields, and exports everything as one text line. The handlers for the mouse and keyboard change
 * the shared exit and stairs arrays and the counters in the form instance. Each draw calls
 * form.view, which paints the state and also creates the text fields for a newly closed group. A
 * selection starts on press, grows on drag and is closed by outMouse, which numbers the group and
 * arms initflag for the next view call.
 */
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class platform extends PApplet {
    /**
     * init holds the icon images and the output field, and view holds all editing state. Both are
     * read by the inner listener classes and by the event handlers.
     */
    View init = new View();
    form view = new form();

    public void setup() {
        background(0);
        size(1600, 800);
        // With no layout manager, the setBounds calls on the AWT fields place them in absolute
        // pixels. A layout manager would otherwise move them.
        setLayout(null);
        // Loads the icons before the first draw, because view() reads init.getIcon() on every
        // frame.
        init.init();
    }

    public void draw() {
        background(0);
        view.view();
        for(int i = 0; i< 12;i++){
        }
        for(int i = 0; i < view.getPosition().size(); i++){
        }
        // These hit boxes are the same ones mousePressed tests: the output button, the form-type
        // panel, the five icons and the two slot rows.
        if(50<mouseX && mouseX<150 && 730<mouseY&&mouseY<770){
            cursor(HAND);
        }
        else if(70<mouseX && mouseX<210 && 50<mouseY&&mouseY<140){
            cursor(HAND);
        }
        else{
            for(int i = 0; i < 5; i++){
                if(340+i*140<mouseX && mouseX<340+i*140+96 && 60<mouseY&&mouseY<60+96){
                    cursor(HAND);
                    break;
                }else if(i == 4){
                    for(int j = 0; j < 12; j++){
                        // The exit row is tested at y 330 to 410, not over the full 300 to 410
                        // box, the same band mousePressed and mouseDragged use.
                        if(70+j*120<mouseX && mouseX<70+j*120+110 && 330<mouseY && mouseY < 330+80){
                            cursor(HAND);
                            break;
                        }else if(70+j*120<mouseX && mouseX<70+j*120+110 && 440<mouseY&&mouseY<440+110){
                            cursor(HAND);
                            break;
                        }else if(j == 11){
                            cursor(ARROW);
                        }
                    }
                }
            }
        }
    }

    public class View {
        private PImage [] icon = new PImage[5];
        private TextField output = new TextField();

        public PImage[] getIcon(){
            return icon;
        }
        public TextField getOutput(){
            return output;
        }

        /**
         * Loads 0.png to 4.png, so the array index matches the keyType and stairs values 0 to 4.
         */
        public void init(){
            for(int i = 0; i < 5; i++){
                icon[i] = loadImage(i+".png");
            }
            add(output);
            output.setBounds(200,730,1200,30);
        }
    }

    /**
     * Handles Enter in a first-line name field. It finds the firing field by scanning txn1, and
     * that index also selects the group's slot width from dataSize.
     */
    public class textn1 implements ActionListener{
        public void actionPerformed(ActionEvent e){
            for (int i = 0; i < view.getTxn1().size(); i++) {
                if(e.getSource().equals(view.getTxn1().get(i))){
                    String str = view.getTxn1().get(i).getText();
                    // Text containing any half-width character is cleared. Otherwise it is cut to
                    // the full-width limit for the group's width.
                    if(!emJugment(str)){
                        view.getTxn1().get(i).setText("");
                    }else{
                        // One slot allows 4 characters, and wider groups allow 7+(n-2)*4. For 3
                        // slots that is 7+1*4=11, which matches the full-width limit row drawn in
                        // view.
                        if(view.getDataSize().get(i) == 1){
                            if(str.length()>4){
                                str = str.substring(0,4);
                            }
                        }else if(str.length() > 7+(view.getDataSize().get(i)-2)*4){
                            str = str.substring(0,7+(view.getDataSize().get(i)-2)*4);
                        }
                        view.getTxn1().get(i).setText(str);
                    }
                }
            }
        }
    }

    /**
     * Applies the same half-width rejection and length limits as textn1, to the second-line name
     * fields in txn2.
     */
    public class textn2 implements ActionListener{
        public void actionPerformed(ActionEvent e){
            for (int i = 0; i < view.getTxn2().size(); i++) {
                if(e.getSource().equals(view.getTxn2().get(i))){
                    String str = view.getTxn2().get(i).getText();
                    if(!emJugment(str)){
                        view.getTxn2().get(i).setText("");
                    }else{
                        if(view.getDataSize().get(i) == 1){
                            if(str.length()>4){
                                str = str.substring(0,4);
                            }
                        }else if(str.length() > 7+(view.getDataSize().get(i)-2)*4){
                            str = str.substring(0,7+(view.getDataSize().get(i)-2)*4);
                        }
                        view.getTxn2().get(i).setText(str);
                    }
                }
            }
        }
    }

    /**
     * Handles Enter in an English field, with the test reversed: text is cleared when emJugment is
     * true, meaning it has no half-width character at all.
     */
    public class texte1 implements ActionListener{
        public void actionPerformed(ActionEvent e){
            for (int i = 0; i < view.getTxe1().size(); i++) {
                if(e.getSource().equals(view.getTxe1().get(i))){
                    String str = view.getTxe1().get(i).getText();
                    if(emJugment(str)){
                        view.getTxe1().get(i).setText("");
                    }else{
                        // One slot allows 8 characters, and wider groups allow 14+(n-2)*8. For 3
                        // slots that is 14+8=22, which matches the half-width limit row in view.
                        if(view.getDataSize().get(i) == 1){
                            if(str.length()>8){
                                str = str.substring(0,8);
                            }
                        }else if(str.length() > 14+(view.getDataSize().get(i)-2)*8){
                            str = str.substring(0,14+(view.getDataSize().get(i)-2)*8);
                        }
                        view.getTxe1().get(i).setText(str);
                    }
                }
            }
        }
    }

    /**
     * Applies the same rules as texte1, to the second-line fields in txe2.
     */
    public class texte2 implements ActionListener{
        public void actionPerformed(ActionEvent e){
            for (int i = 0; i < view.getTxe2().size(); i++) {
                if(e.getSource().equals(view.getTxe2().get(i))){
                    String str = view.getTxe2().get(i).getText();
                    if(emJugment(str)){
                        view.getTxe2().get(i).setText("");
                    }else{
                        if(view.getDataSize().get(i) == 1){
                            if(str.length()>8){
                                str = str.substring(0,8);
                            }
                        }else if(str.length() > 14+(view.getDataSize().get(i)-2)*8){
                            str = str.substring(0,14+(view.getDataSize().get(i)-2)*8);
                        }
                        view.getTxe2().get(i).setText(str);
                    }
                }
            }
        }
    }

    // true when the string contains no half-width (ASCII, ¥, ‾, half-width kana) characters
    public boolean emJugment(String str){
        // An empty string has no characters to reject, so it yields true.
        boolean flag = true;
        for(int i = 0; i < str.length(); i++){
            char c = str.charAt(i);
            // The c <= '~' test catches every character up to 0x7E, control characters included.
            if(c <= '~' || c == '¥' || c == '‾' || ('｡' <= c && c <= 'ﾟ')){
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * The editing state, kept per slot and per exit group. The four field lists, dataSize and
     * position are parallel lists indexed by group number minus one.
     */
    public class form{
        private ArrayList<TextField> txn1 = new ArrayList<TextField>();
        private ArrayList<TextField> txn2 = new ArrayList<TextField>();
        private ArrayList<TextField> txe1 = new ArrayList<TextField>();
        private ArrayList<TextField> txe2 = new ArrayList<TextField>();
        /**
         * The width in slots of each group. It is rewritten on every frame by view.
         */
        private ArrayList<Integer> dataSize = new ArrayList<Integer>();
        /**
         * The starting slot of each group, appended in outMouse in the order groups are closed.
         */
        private ArrayList<Integer> position = new ArrayList<Integer>();
        /**
         * True while a selection drag is in progress.
         */
        private boolean flag = false;
        /**
         * The highest slot index reached by the current selection. That slot is drawn leftmost,
         * because columns run in reverse.
         */
        private int positionFlag = 0;
        /**
         * The number the next closed group receives. It starts at 1, so count-1 groups exist.
         */
        private int count = 1;
        private int formType = 0;
        private int keyType = 0;
        /**
         * Set by outMouse and cleared by awtCreate, so fields are built once per closed group.
         */
        private boolean initflag = false;
        /**
         * One entry per slot: -1 means free, 0 means in the current selection, and k>0 means the
         * slot belongs to group k. Screen column j shows slot 11-j.
         */
        private int [] exit = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
        /**
         * One entry per slot: -1 for no icon, otherwise an icon index from 0 to 4.
         */
        private int [] stairs = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
        PFont font;

        public form(){
            // createFont is a PApplet method, so a form can only be built inside a running sketch
            // instance.
            font = createFont("Meiryo UI Bold",18);
        }
        //set
        public void setCount(int count){
            this.count = count;
        }
        public void setFlag(boolean flag){
            this.flag = flag;
        }
        public void setFormType(int formType){
            this.formType = formType;
        }
        public void setKeyType(int keyType){
            this.keyType = keyType;
        }
        public void setPositionFlag(int positionFlag){
            this.positionFlag = positionFlag;
        }
        //get
        public ArrayList<TextField> getTxn1(){
            return txn1;
        }
        public ArrayList<TextField> getTxn2(){
            return txn2;
        }
        public ArrayList<TextField> getTxe1(){
            return txe1;
        }
        public ArrayList<TextField> getTxe2(){
            return txe2;
        }
        public ArrayList<Integer> getDataSize(){
            return dataSize;
        }
        public ArrayList<Integer> getPosition(){
            return position;
        }
        public boolean getFlag(){
            return flag;
        }
        public int getPositionFlag(){
            return positionFlag;
        }
        public int getCount(){
            return count;
        }
        public int getKeyType(){
            return keyType;
        }
        public int[] getStairs(){
            return stairs;
        }
        public int[] getExit(){
            return exit;
        }
        /**
         * Redraws the whole editor on each frame. It also creates text fields for a newly closed
         * group and refreshes dataSize, so the form's model depends on draw being called.
         */
        public void view(){
            int strCount=1;
            int dataCount=0;
            textSize(16);
            textFont(font);
            stroke(255);
            line(0,170,1600,170);
            noFill();
            rect(50,730,100,40);
            text("データ出力",60,755);

            fill(0,0,255);
            rect(1050,20,520,25);
            fill(255);
            text("入力可能文字数",1100,40);
            fill(0,255,0);
            // The two count rows list the per-width limits that the text listeners enforce, for
            // widths 1 to 12.
            text("枠範囲：01,02,03,04,05,06,07,08,09,10,11,12",1060,80);
            text("文字数：04,07,11,15,19,23,27,31,35,39,43,47 （全角）",1060,110);
            text("文字数：08,14,22,30,38,46,54,62,70,78,86,94 （半角）",1060,140);

            fill(0,0,255);
            rect(70,20,140,25);
            fill(255);
            text("ホーム形状",100,40);

            // The form-type panel. The entry equal to formType gets an orange fill and black text.
            for(int i =0; i < 3; i++){
                noFill();
                rect(70,50+30*i,140,30);
                fill(255);
                if(formType == i){
                    fill(255,127,40);
                    rect(70,50+30*i,140,30);
                    fill(0);
                }
                if(i == 0){
                    text("Q：対面式",80,73+30*i);
                }else if(i == 1){
                    text("W：島式",80,73+30*i);
                }else{
                    text("E：対面乗換",80,73+30*i);
                }
            }
            // The five icons, with the letter of the key that keyPressed maps to each one. The
            // selected keyType gets a marker box above it.
            for(int i = 0; i < 5; i++){

                if(keyType == i){
                    fill(255,127,40);
                    rect(340+i*140,20,96,30);
                    fill(0);
                    text("選択中",360+i*140,42);
                }else{
                    noFill();
                    rect(340+i*140,20,96,30);
                }
                image(init.getIcon()[i],340+i*140,60,96,96);
                fill(255);
                switch(i){
                    case 0:
                        text("A",325+i*140,80);
                        break;
                    case 1:
                        text("S",325+i*140,80);
                        break;
                    case 2:
                        text("D",325+i*140,80);
                        break;
                    case 3:
                        text("F",325+i*140,80);
                        break;
                    case 4:
                        text("G",325+i*140,80);
                        break;
                }
            }
            noFill();
            for(int j = 0; j <12; j++){
                // Slots in the current selection get a blue outline, and grouped slots get none,
                // so the orange group rectangle drawn later reads as one block.
                if(flag && exit[11-j] == 0 ){
                    stroke(0,0,255);
                }else if(exit[11-j]>0){
                    noStroke();
                }
                rect(70+j*120,300,110,110);
                // Stroke is reset here because the branch above may have turned it off or turned
                // it blue.
                stroke(255);
                rect(70+j*120,440,110,110);
                // Each bottom box is labelled with its slot number, 11 down to 0 from left to
                // right.
                text(11-j,75+j*120,460);
            }
            // Finds groups in number order. Each pass scans all columns for strCount, starting
            // with 1, and advances strCount when it finds that group. Running count passes is
            // enough for count-1 groups even when group 2 lies left of group 1.
            for(int j = 0; j < count; j++){
                for(int i = 0; i < 12; i++){
                    if(exit[11-i] == strCount){
                        // Measures the run by walking slot indices downward, which moves right on
                        // screen, while the value stays strCount. For example, slots 11, 10 and 9
                        // in group 1 give dataCount 3 and a rectangle 345 pixels wide at x 70.
                        for(int k = 11-i; k >=0; k--){
                            if(exit[k] == strCount){
                                dataCount++;
                            }else{
                                break;
                            }
                        }
                        fill(250,180,42);
                        rect(70+i*120,300,115*dataCount,110);
                        fill(255);

                        noFill();
                        // This call happens on every frame, but awtCreate builds fields only for
                        // the next group that still lacks them.
                        awtCreate(strCount,i,dataCount);
                        // The entry for this group exists because awtCreate added a 0 on the frame
                        // the group's fields were built.
                        dataSize.set(strCount-1, dataCount);
                        dataCount = 0;
                        strCount++;
                    }
                }
            }
            stroke(0,255,0);
            // Each case draws the same outline. Case 0 blanks the top edge and draws ten boxes and
            // an arrow below. Case 1 blanks the bottom edge and draws them above. Case 2 keeps
            // both edges and draws both rows.
            switch(formType){
                case 0:
                    rect(45,250,1480,360);
                    stroke(0);
                    line(45,250,1525,250);
                    stroke(255);
                    for(int i = 1; i < 11; i++){
                        rect(70+i*120,630,110,40);
                    }
                    line(1440,650,1500,650);
                    line(1480,630,1500,650);
                    line(1480,670,1500,650);
                    break;
                case 1:
                    rect(45,250,1480,360);
                    stroke(0);
                    line(45,610,1525,610);
                    stroke(255);
                    for(int i = 1; i < 11; i++){
                        rect(70+i*120,190,110,40);
                    }
                    line(1440,210,1500,210);
                    line(1480,190,1500,210);
                    line(1480,230,1500,210);
                    break;
                case 2:
                    rect(45,250,1480,360);
                    stroke(255);
                    for(int i = 1; i < 11; i++){
                        rect(70+i*120,190,110,40);
                        rect(70+i*120,630,110,40);
                    }
                    line(1440,650,1500,650);
                    line(1480,630,1500,650);
                    line(1480,670,1500,650);
                    line(1440,210,1500,210);
                    line(1480,190,1500,210);
                    line(1480,230,1500,210);
                    break;
            }
            // Draws the chosen icon in each slot's bottom box. A value of -1 matches no case and
            // draws nothing.
            for(int i = 0; i < 12; i++){
                switch(stairs[11-i]){
                    case 0:
                        image(init.getIcon()[0],82+i*120,452,96,96);
                        break;
                    case 1:
                        image(init.getIcon()[1],82+i*120,452,96,96);
                        break;
                    case 2:
                        image(init.getIcon()[2],82+i*120,452,96,96);
                        break;
                    case 3:
                        image(init.getIcon()[3],82+i*120,452,96,96);
                        break;
                    case 4:
                        image(init.getIcon()[4],82+i*120,452,96,96);
                        break;
                }
            }
        }
        /**
         * i is the group number and Position is its leftmost screen column. The dataSize parameter
         * hides the field, hence this.dataSize. The guard i-1 == txn1.size() builds only the next
         * missing group. The four fields stack at y 305, 330, 355 and 380, each 110 pixels wide
         * per slot.
         */
        public void awtCreate(int i,int Position,int dataSize){
            if(initflag&&i-1 == txn1.size()){
                this.dataSize.add(0);
                txn1.add(new TextField());
                add(txn1.get(txn1.size()-1));
                txn1.get(txn1.size()-1).setBounds(75+Position*120,305,110*dataSize,20);
                txn1.get(txn1.size()-1).addActionListener(new textn1());

                txn2.add(new TextField());
                add(txn2.get(txn2.size()-1));
                txn2.get(txn2.size()-1).setBounds(75+Position*120,330,110*dataSize,20);
                txn2.get(txn2.size()-1).addActionListener(new textn2());

                txe1.add(new TextField());
                add(txe1.get(txe1.size()-1));
                txe1.get(txe1.size()-1).setBounds(75+Position*120,355,110*dataSize,20);
                txe1.get(txe1.size()-1).addActionListener(new texte1());

                txe2.add(new TextField());
                add(txe2.get(txe2.size()-1));
                txe2.get(txe2.size()-1).setBounds(75+Position*120,380,110*dataSize,20);
                txe2.get(txe2.size()-1).addActionListener(new texte2());
                initflag = false;
            }
        }
        /**
         * Closes the current selection. For example, with count 2 and slots 9 and 8 marked 0, both
         * become 2, position gains 9, count becomes 3, and the next view builds that group's
         * fields.
         */
        public void outMouse(){
            for(int i = 0; i < 12; i++){
                if(view.getExit()[i] == 0){
                    exit[i] = count;
                }
            }
            view.getPosition().add(view.getPositionFlag());
            count++;
            initflag = true;
        }
        /**
         * Produces one line such as stairs="2,1,5,0" exit="11,3,LEFT,出口,exit", with each slot
         * given as index then icon, and each group given as start slot, width, LEFT, name and
         * English name.
         */
        public void outputdata(){
            boolean isStairs = false;
            String stairs = "stairs=\"";
            String expost = "exit=\"";

            for(int i = 0; i < 12; i++){
                if(view.getStairs()[i] > -1){
                    stairs += i +","+view.getStairs() [i]+",";
                    isStairs = true;
                }
            }
            if(isStairs){
                // The trailing comma is trimmed only when something was appended. Trimming an
                // empty list would remove the opening quote.
                stairs = stairs.substring(0,stairs.length()-1);
            }
            stairs +="\"";

            boolean isExit = false;

            for(int i = 0; i < txn1.size(); i++){
                String txn1Get = txn1.get(i).getText();
                String txn2Get = txn2.get(i).getText();
                String txe1Get = txe1.get(i).getText();
                String txe2Get = txe2.get(i).getText();
                // Empty first-line fields fall back to fixed default names.
                if("".equals(txn1Get)){
                    txn1Get = "出口";
                }
                if("".equals(txe1Get)){
                    txe1Get = "exit";
                }

                // Outside form type 2, the second line is joined in only when both of its fields
                // are filled. Form type 2 ignores the second line entirely.
                if(formType != 2){
                    if("".equals(txn2Get) || "".equals(txe2Get)){
                        expost += view.getPosition().get(i) +","+view.getDataSize().get(i)+",LEFT,"+ txn1Get +","+ txe1Get+",";
                    }else{
                        expost += view.getPosition().get(i) +","+view.getDataSize().get(i)+",LEFT,"+ txn1Get+ "。" + txn2Get +","+ txe1Get+ "." + txe2Get+",";
                    }
                }else{
                    expost += view.getPosition().get(i) +","+view.getDataSize().get(i)+",LEFT,"+ txn1Get +","+ txe1Get+",";
                }
                isExit = true;
            }

            if(isExit){
                expost = expost.substring(0,expost.length()-1);
            }
            expost +="\"";

            // The result replaces the output field's text. Nothing is kept elsewhere.
            init.getOutput().setText(stairs+" "+expost);
        }
    }
    public void mousePressed() {
        if(mouseButton == LEFT){
            // Pressing a free slot in the exit row starts a selection there. Slots that are
            // already grouped are ignored.
            if(330<mouseY&&mouseY<330+80){
                for(int i = 0; i < 12; i++){
                    if(70+i*120<mouseX && mouseX<70+i*120+110 && view.getExit()[11-i] == -1 ){
                        view.setFlag(true);
                        view.getExit()[11-i] = 0;
                        view.setPositionFlag(11-i);
                    }
                }
            }
            // Sets the clicked bottom box to the current keyType. Each branch stores the same
            // value as its test.
            for(int i = 0; i < 12; i++){
                if(70+i*120<mouseX && mouseX<70+i*120+110 && 440<mouseY && mouseY <440+110){
                    if(view.getKeyType() == 0){
                        view.getStairs()[11-i] = 0;
                    }else if(view.getKeyType() == 1){
                        view.getStairs()[11-i] = 1;
                    }else if(view.getKeyType() == 2){
                        view.getStairs()[11-i] = 2;
                    }else if(view.getKeyType() == 3){
                        view.getStairs()[11-i] = 3;
                    }else if(view.getKeyType() == 4){
                        view.getStairs()[11-i] = 4;
                    }
                }
            }
            for(int i = 0; i < 3; i++){
                if(70<mouseX && mouseX<210 && (50+30*i)<mouseY&&mouseY<50+30*i+30){
                    switch(i){
                        case 0:
                            view.setFormType(0);
                            break;
                        case 1:
                            view.setFormType(1);
                            break;
                        // Case 2 falls into an empty default, so the missing break has no effect.
                        case 2:
                            view.setFormType(2);
                        default:
                    }
                }
            }
            for(int i = 0; i < 5; i++){
                if(340+i*140<mouseX && mouseX<340+i*140+96 && 60<mouseY&&mouseY<60+96){
                    switch(i){
                        case 0:
                            view.setKeyType(0);
                            break;
                        case 1:
                            view.setKeyType(1);
                            break;
                        case 2:
                            view.setKeyType(2);
                            break;
                        case 3:
                            view.setKeyType(3);
                            break;
                        case 4:
                            view.setKeyType(4);
                        default:
                    }
                }
            }
            if(50<mouseX && mouseX<150 && 730<mouseY&&mouseY<770){
                view.outputdata();
            }
        }
        // A right click clears the icon in a clicked bottom box.
        if(mouseButton == RIGHT){
            for(int i = 0; i < 12; i++){
                if(70+i*120<mouseX && mouseX<70+i*120+110 && 440<mouseY && mouseY <440+110){
                    view.getStairs()[11-i] = -1;
                }
            }
            // A right click on any exit-row slot wipes every group, not just the clicked one. This
            // covers the exit array, all text fields, position, dataSize and the counter.
            if(330<mouseY&&mouseY<330+80){
                for(int i = 0; i < 12; i++){
                    if(70+i*120<mouseX && mouseX<70+i*120+110){
                        for(int j = 0; j < 12; j++){
                            view.getExit()[j] = -1;
                        }
                        // Removing from the end keeps the remaining indices valid. All four lists
                        // lose the same index, so they stay aligned. Each field is also removed
                        // from the window, since removing it from the list does not do that.
                        for(int j = view.getTxn1().size()-1; j >= 0; j--){
                            remove(view.getTxn1().get(j));
                            view.getTxn1().remove(j);
                            remove(view.getTxn2().get(j));
                            view.getTxn2().remove(j);
                            remove(view.getTxe1().get(j));
                            view.getTxe1().remove(j);
                            remove(view.getTxe2().get(j));
                            view.getTxe2().remove(j);
                        }
                        view.getPosition().clear();
                        view.getDataSize().clear();
                        view.setCount(1);
                    }
                }
            }
        }
    }
    public void mouseDragged() {
        // Only acts while a selection started by a left press is open.
        if(view.getFlag()){
            if(330<mouseY&&mouseY<410){

                for(int i = 0; i < 12; i++){

                    // Entering a free slot adds it to the selection and raises positionFlag when
                    // that slot lies further left on screen.
                    if(70+i*120<mouseX && mouseX<70+i*120+110&&view.getExit()[11-i] < 0){
                        view.getExit()[11-i] = 0;
                        if(view.getPositionFlag()<11-i){
                            view.setPositionFlag(11-i);
                        }
                    }else if(70+i*120<mouseX && mouseX<70+i*120+110&&view.getExit()[11-i] > 0){
                        view.outMouse();
                        view.setFlag(false);
                    }
                }
            }else{
                view.outMouse();
                view.setFlag(false);
            }
        }
    }
    public void mouseReleased() {
        // A press and release without crossing another slot still closes the selection, giving a
        // one-slot group.
        if(view.getFlag()){
            view.outMouse();
            view.setFlag(false);
        }
    }
    public void keyPressed(){
        // Only lowercase keys are matched. a, s, d, f and g match the icon labels, and q, w and e
        // match the form-type labels.
        if(key == 'a'){
            view.setKeyType(0);
        }else if(key == 's'){
            view.setKeyType(1);
        }else if(key == 'd'){
            view.setKeyType(2);
        }else if(key == 'f'){
            view.setKeyType(3);
        }else if(key == 'g'){
            view.setKeyType(4);
        }
        if(key == 'q'){
            view.setFormType(0);
        }else if(key == 'w'){
            view.setFormType(1);
        }else if(key == 'e'){
            view.setFormType(2);
        }
    }
    public static void main(String[] args) {
        // PApplet.main launches the sketch by its class name, with any command-line arguments
        // appended through PApplet.concat.
        String[] appletArgs = new String[] { "platform" };
        if (args != null) {
            PApplet.main(concat(appletArgs, args));
        } else {
            PApplet.main(appletArgs);
        }
    }
}
