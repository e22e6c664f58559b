/*
 * Runs shell commands by starting a su or sh process, writing each command as one line to its
 * standard input and ending with exit. run writes all commands, can read standard output and then
 * standard error line by line, waits for the exit code, and in a finally block closes the streams
 * and destroys the process. exec2 wraps a single command with output capture turned on. The result
 * object is built from the exit code and the two collected texts.
 */
package app.shell;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellExecutor {
    public static CommandResult exec2(String command, boolean asRoot) throws InterruptedException {
        return run(new String[]{command}, asRoot, true);
    }

    /**
     * A null or empty array returns code -1 with null texts, and null entries inside the array are
     * skipped. An IOException while starting or talking to the shell is printed and leaves the
     * code at -1, while an InterruptedException from waitFor reaches the caller.
     */
    public static CommandResult run(String[] commands, boolean asRoot, boolean showOutput) throws InterruptedException {
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }

        int res = -1;
        String successMsg = null;
        String errorMsg = null;
        Process process = null;
        DataOutputStream os = null;
        StringBuilder successMsgBuilder = null;
        StringBuilder errMsgBuilder = null;
        BufferedReader successMsgReader = null;
        BufferedReader errMsgReader = null;

        try {
            // If su cannot be started, exec throws an IOException, which is printed, and the
            // result code stays -1.
            process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // The trailing exit line makes the shell end after the last command, so the reads
            // below reach end of stream and waitFor returns.
            os.writeBytes("exit\n");
            os.flush();

            if (showOutput) {
                successMsgBuilder = new StringBuilder();
                errMsgBuilder = new StringBuilder();

                successMsgReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errMsgReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                String s;
                // readLine strips line breaks, so lines are joined with no separator: output lines
                // a and b become "ab". Standard output is read to its end before standard error is
                // read.
                while ((s = successMsgReader.readLine()) != null) {
                    successMsgBuilder.append(s);
                }
                while ((s = errMsgReader.readLine()) != null) {
                    errMsgBuilder.append(s);
                }
            }
            // Waits once the output is read, as a shell with a full output pipe does not exit.
            res = process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successMsgReader != null) {
                    successMsgReader.close();
                }
                if (errMsgReader != null) {
                    errMsgReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }

        // The builders stay null when showOutput is false, so both texts are null in that case.
        successMsg = successMsgBuilder == null ? null : successMsgBuilder.toString();
        errorMsg = errMsgBuilder == null ? null : errMsgBuilder.toString();
        return new CommandResult(res, successMsg, errorMsg);
    }


    public static class CommandResult {
        public String output;

        // Only the error output is kept
        public CommandResult(int result, String successMsg, String errMsg) {
            this.output = errMsg;
        }
    }
}
