/*
 * Timer task that logs its start and then runs one adapter change poll through AdapterManager each
 * time it fires.
 */
package com.wm.artextdc;

import com.wm.isextdc.ISExtLogging;

import java.util.TimerTask;

public class AdapterPollTask extends TimerTask{
    public AdapterPollTask(){
        super();
    }
	
    public void run(){
        ISExtLogging.logVerbose(AdapterManager.getResourceMsg("TRC_PollTaskStarted"), null);
		
        try{
            AdapterManager.pollAdapterChange();			
        }catch(Throwable th){
            ISExtLogging.logError(AdapterManager.getResourceMsg("16"), new Object[]{th.toString()});
        }	
    }
}
