/*
 * Periodic timer task that scans the input devices, keeps Game's lists of joystick-type
 * controllers up to date and tells the native layer when one connects or disconnects. Each run
 * copies the tracked lists and crosses off every device it still sees. It adds devices it has not
 * seen before and treats whatever is left in the copy as removed. While the splash has not been
 * shown or the game is not resumed, nothing is sent to native code: the latest change is stored in
 * Game's tracking fields with trackingSent cleared. Each run also works out a pad type from device
 * names and reports it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.view.InputDevice;

import java.util.ArrayList;
import java.util.TimerTask;

final class ControllerPollTask extends TimerTask {
	/**
	 * With disconnectSent, makes the "MOGA PRO" disconnect notice fire at most once. It is sent
	 * only when the game is shown and resumed and pendingConnect is set, and disconnectSent then
	 * blocks any repeat.
	 */
	boolean pendingConnect = false;
	boolean disconnectSent = false;
	final Game game;

	ControllerPollTask(Game game) {
		this.game = game;
	}

	public final void run() {
		// padType is rebuilt from zero on every run. The previous value is kept so that a change
		// can be detected at the end.
		Game.prevPadType = Game.padType;
        Game.padType = 0;
        // While not ready, the tracking fields are reset to a default "MOGA PRO" disconnect
        // record. A controller change later in this run overwrites that record.
        if(!game.splashShown || !game.resumed) {
        	game.trackingConnected = false;
            game.trackingName = "MOGA PRO";
            game.trackingType = 1;
            game.trackingSent = false;
        } else if(!disconnectSent) {
        	if(pendingConnect) {
        		GL2JNILib.nativeSendControllerTracking(false, "MOGA PRO", 1);
                pendingConnect = false;
                disconnectSent = true;
        	}
        }
        
        int[] deviceIds = InputDevice.getDeviceIds();
        // Snapshots of the tracked lists. Each device seen this run is crossed off
        // unseenControllers, so whatever is left after the loop has disconnected.
        ArrayList<Integer>unseenIds = new ArrayList<Integer>(game.controllerIds);
        ArrayList<CodeMessage> unseenControllers = new ArrayList<CodeMessage>(game.controllers);
        for(int nCount = 0; nCount < deviceIds.length; nCount++) {
        	InputDevice device = InputDevice.getDevice(deviceIds[nCount]);
        	if(device == null) {
        		continue;
        	}
        	String controllerName = device.getName();
        	// When several devices match, the last one in id order decides the pad type, because
        	// each match overwrites padType.
        	if(controllerName.compareTo("Moga Pro HID") == 0) {
        		Game.padType = 3;
            } else if(controllerName.startsWith("NVIDIA Corporation NVIDIA Controller")) {
            	Game.padType = 5;
            } else if(controllerName.compareTo("ats_input") != 0) {
            	if(device.getName().contains("Gamepad")) {
            		Game.padType = 11;
            	} else if(device.getName().contains("Wheel") || device.getName().contains("wheel")) {
            		Game.padType = 10;
            	} else if((device.getSources() & ~InputDevice.SOURCE_CLASS_MASK & InputDevice.SOURCE_JOYSTICK) != 0) {
            		Game.padType = 7;
                }
            }
        	// Clearing the class byte leaves only the joystick-specific source bit. A device with
        	// just the joystick class bit does not count here, though it may already have set
        	// padType above. "ats_input" is never tracked.
        	if ((device.getSources() & ~InputDevice.SOURCE_CLASS_MASK & InputDevice.SOURCE_JOYSTICK) == 0 || controllerName.compareTo("ats_input") == 0) {
        		continue;
        	}
        	int code = device.getId();
            CodeMessage codeMessage = new CodeMessage(code, device.getName());
            boolean  found = false;
            
            // Matching is by device id alone, so a device that reports a new name under the same
            // id counts as already seen.
            for(int nCount2 = 0; nCount2 < unseenControllers.size(); ++nCount2) {
                if (code != unseenControllers.get(nCount2).code) {
                    continue;
                }
                unseenControllers.remove(nCount2);
                found = true;
                break;
            }
            if(!found) {
            	if(game.splashShown && game.resumed) {
            		game.controllerIds.add(code);
            		game.controllers.add(codeMessage);
            		unseenControllers.remove(codeMessage);
            		// The count sent is the list size after adding: for example, 2 when this is
            		// the second tracked controller.
            		GL2JNILib.nativeSendControllerTracking(true, controllerName, game.controllerIds.size());
            	} else {
            		// Only the last change seen while not ready survives, because each change
            		// overwrites the same fields.
            		game.trackingConnected = true;
                    game.trackingName = controllerName;
                    game.trackingType = game.controllerIds.size();
                    game.trackingSent = false;
            	}
            }
        }
        
        // These were tracked but are no longer among the current devices, so each one is treated
        // as disconnected.
        for(int nCount = 0; nCount < unseenControllers.size(); nCount++) {
            CodeMessage msg = unseenControllers.get(nCount);
            String messageString = msg.message;
            if(game.splashShown && game.resumed) {
            	// Integer.valueOf makes this call remove(Object). remove(int) would treat the code
            	// as a list index.
            	game.controllerIds.remove(Integer.valueOf(msg.code));
            	game.controllers.remove(msg);
            	GL2JNILib.nativeSendControllerTracking(false, messageString, game.controllerIds.size());
            } else {
            	game.trackingConnected = false;
                game.trackingName = messageString;
                game.trackingType = game.controllerIds.size();
                game.trackingSent = false;
            }
        }
        // The pad type is reported on every run. nativeSetPowerAConnected is called only when the
        // type differs from the previous run, for example when it goes from 0 to 5.
        GL2JNILib.nativeSetLastDeviceConnected(Game.padType);
        if(Game.prevPadType != Game.padType) {
        	GL2JNILib.nativeSetPowerAConnected(Game.padType);
        }
	}
}
