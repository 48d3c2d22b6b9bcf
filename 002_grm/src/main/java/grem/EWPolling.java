/*
 * Runs a background thread that loads one controller's past events and then keeps reading new
 * ones, routing them to the views through the shared EWCtlr. Its state lives in the EWCtlr arrays
 * at this object's index. The thread starts from the constructor only when the host is connected;
 * run loads the history once, then calls updateEvt until stop clears alive.
 */
package grem;

/**
 *
 * <p>Title: Polling class</p>
 *
 * <p>Description: Polls the agent event log of one controller in a
 * background thread.
 * </p>
 */
public class EWPolling implements Runnable {
    Thread ewpThread = null;
    boolean alive = true;
    int index;
    EWCtlr ec;



    EWPolling(EWCtlr ec,int index) {
        try {
            this.ec=ec;
            this.index=index;
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {

 if(ec.isHostConnect()){
     ec.log[index] = ec.ctlr[index].getEventlog();
    start();
}
    }
    public void run() {
        getPastEvent();
        try{
              while(alive){
                   updateEvt();
              }
        }
        catch(Exception e){ e.printStackTrace(); }
    }
    public void start() {
        try{
            // The null check keeps a second start from creating another thread.
            if (ewpThread == null) {
                ewpThread = new Thread(this);
                ewpThread.start();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Interrupts the thread, then waits in 100 ms steps until it ends, so the caller returns only
     * after polling has stopped.
     */
    public void stop() {
        alive = false;
        ewpThread.interrupt();
         while ( ewpThread.isAlive() ) {
             try {
                 Thread.sleep(100);
             }
             catch(Exception ex) {
                 ex.printStackTrace();
             }
         }
         ewpThread = null;
    }
    private void updateEvt(){
        ec.evtLog[index].evtVect=ec.log[index].readEvent();
        if( !ec.evtLog[index].evtVect.isEmpty() ){
            // With displayCtlrNo at -1, this controller is flagged only when not selected, and the
            // multi-controller list is rebuilt when it is among the first selLength entries of
            // selVect.
            if(ec.eh.ef.displayCtlrNo==-1){
               if (!ec.eh.ef.isCtlrSelected(ec.ctlrNo[index])) {
                   ec.hasNewEvent[index]=true;
               }
               int length=ec.eh.ef.selLength;
               int []vect=ec.eh.ef.selVect;
               for(int i=0;i<length;i++){
                   if(vect[i]==ec.ctlrNo[index]) {
                       ec.eh.multiCtlrEvtList(vect,length);
                       break;
                   }
               }
           }
           else if(ec.ctlrNo[index] !=ec.eh.ef.displayCtlrNo) {
               int length = ec.eh.ef.selLength;
               int[] vect = ec.eh.ef.selVect;
               for (int i = 0; i < length; i++) {
                   if (vect[i] == ec.ctlrNo[index]) {
                       ec.eh.multiCtlrEvtList(vect, length);
                       break;
                   }
               }
               ec.hasNewEvent[index] = true;
           }
           else  {
                     System.out.println("single select Controller_"+ec.ctlrNo[index]+" event update!");
                     ec.evtLog[index].updateData();
                 }
           ec.eh.ef.ctlrTree.repaint();


        }
    }
  /**
   * Loads events from the first event index up to getFirstOldAgentEventIndex into pastEvtVect in
   * chunks of at most 20, refreshing the view once at the end; nothing loads unless
   * getFirstEventIndex returns 0.
   */
  private void getPastEvent(){
      int []firstIndexHolder=new int[1];
      int lastIndex;
      int SplitSize=20;
      lastIndex=ec.ctlr[index].getFirstOldAgentEventIndex();
      int rc=ec.ctlr[index].getFirstEventIndex(firstIndexHolder);
      if(rc==0){
          int firstIndex=firstIndexHolder[0];
          // fetch the past events in chunks of at most SplitSize
          do{
              int dataSize=lastIndex-firstIndex;
              // Example: first 0 and last 45 give chunks of 20, 20 and 5; the do-while calls
              // getEvent once even when both indexes are equal, with size 0.
              dataSize= dataSize>= SplitSize? SplitSize:dataSize;
              rc=ec.ctlr[index].getEvent(firstIndex,dataSize,ec.evtLog[index].pastEvtVect);


              firstIndex+=dataSize;
          }while(lastIndex>firstIndex);
          ec.evtLog[index].updateData();
      }
  }



}
