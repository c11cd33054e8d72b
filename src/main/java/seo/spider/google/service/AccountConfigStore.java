/*
 * Keeps per-account settings for one Google service on disk, under the application base directory
 * plus the service name. A newuser directory holds a sign-in still in progress, and a saveduser
 * directory holds one subdirectory per saved account. Each saved account directory holds a
 * StoredCredential file and an AccountConfig file written with Java serialization. createAccount
 * copies the credential from newuser into a saved directory and writes the config beside it.
 * Listing first deletes saved directories whose AccountConfig cannot be read. Config read and
 * write failures are logged and give null or nothing, while directory operations rethrow their
 * checked exceptions through SneakyThrows.
 */
package seo.spider.google.service;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.util.AppDirectories;
import uk.co.mivotor.utils.io.SFFileUtils;

public class AccountConfigStore {

    private static final Logger logger = LogManager.getLogger(AccountConfigStore.class);
    private static final String fileSeparator = System.getProperty("file.separator");

    /**
     * Both paths are fixed at construction, and nothing in the constructor creates the
     * directories.
     */
    private final String newUserDir;
    private final String savedUserDir;

    /**
     * For serviceName "x" the paths become <base>/x/newuser and <base>/x/saveduser, where <base>
     * comes from AppDirectories.
     */
    public AccountConfigStore(String serviceName) {
        newUserDir = getUserPath(serviceName, "newuser");
        savedUserDir = getUserPath(serviceName, "saveduser");
    }

    /**
     * Returns the names of the saveduser subdirectories that remain after pruning unloadable ones.
     * The result is an empty list when saveduser is missing or not a directory, because listFiles
     * then returns null.
     */
    public List listAccountNames() {
        removeInvalidAccounts();
        List<String> accounts = Collections.emptyList();
        File[] array = new File(savedUserDir).listFiles();
        if (array != null) {
            accounts = Arrays.asList(array)
                    .stream()
                    .filter(File::isDirectory)
                    .map(File::getName)
                    .collect(Collectors.toList());
        }
        return accounts;
    }

    /**
     * SneakyThrows lets the checked exception from the directory delete leave this method without
     * a throws clause.
     */
    @SneakyThrows
    public void deleteAccount(String accountName) {
        final String accountDir = savedUserDir + fileSeparator + accountName;
        SFFileUtils.deleteDirectory(new File(accountDir));
    }

    /**
     * Returns the deserialized object, or null when the file is absent or cannot be read, so
     * callers must cast the result and check it for null.
     */
    public Object loadConfig(String accountName) {
        return readConfig(accountName);
    }

    public void saveConfig(GoogleServiceAccountConfig accountConfig) {
        writeConfig(accountConfig);
    }

    public File getAccountDir(String selectedAccount) {
        String userDirectory = null;
        // A null selection means a new sign-in. The newuser directory is deleted first so nothing
        // from an earlier attempt remains, and then its path is returned.
        if (selectedAccount == null) {
            // return new user path
            deleteNewUserDir();
            userDirectory = newUserDir;
        } else {
            // A saved account's directory is neither checked nor created here, so the returned
            // File may not exist.
            userDirectory = savedUserDir + fileSeparator + selectedAccount;
        }
        return new File(userDirectory);
    }

    /**
     * The credential is copied before the config is written. The config lands under
     * accountConfig's account user name, so both files share one directory only when that name
     * equals accountName.
     */
    @SneakyThrows
    public void createAccount(String accountName, GoogleServiceAccountConfig accountConfig) {
        SFFileUtils.copyFile(new File(newUserDir + fileSeparator +
                        "StoredCredential"),
                new File(savedUserDir + fileSeparator + accountName + fileSeparator +
                        "StoredCredential")
        );
        writeConfig(accountConfig);
    }

    /**
     * The config is loaded before the move because its path is built from the old name. After the
     * move the user name is set to newName, so writeConfig replaces the AccountConfig that moved
     * with the directory.
     */
    public void renameAccount(String oldName, String newName) {
        GoogleServiceAccountConfig accountConfig = (GoogleServiceAccountConfig) loadConfig(oldName);

        // Move account directory to new location
        moveAccountDir(oldName, newName);

        // Update account name and save to that directory
        accountConfig.setAccountUserName(newName);
        writeConfig(accountConfig);
    }

    @SneakyThrows
    private void moveAccountDir(String oldName, String newName) {
        SFFileUtils.moveDirectory(new File(savedUserDir + fileSeparator + oldName), new File(savedUserDir + fileSeparator + newName));
    }

    /**
     * A missing file is logged as a warning and gives null; any other failure, such as a corrupt
     * stream or an unknown class, also gives null. removeInvalidAccounts treats that null as an
     * invalid account.
     */
    private Object readConfig(String selectedAccount) {
        Object obj = null;
        String filename = getConfigPath(selectedAccount);
        try (FileInputStream fis = new FileInputStream(filename);
             BufferedInputStream bis = new BufferedInputStream(fis);
             ObjectInputStream ois = new ObjectInputStream(bis)) {
            obj = ois.readObject();
            logger.info(obj + " restored from " + filename);
        } catch (FileNotFoundException e) {
            logger.warn("No default config found to load for account " + selectedAccount + " in " + filename);
        } catch (Exception e) {
            logger.warn("Failed to load default config " + e, e);
        }
        return obj;
    }

    /**
     * An IOException is logged and not rethrown. If the account directory does not exist,
     * FileOutputStream fails and nothing is saved.
     */
    private void writeConfig(GoogleServiceAccountConfig accountConfig) {
        String filename = getConfigPath(accountConfig.getAccountUserName());
        try (FileOutputStream fos = new FileOutputStream(filename);
             BufferedOutputStream bos = new BufferedOutputStream(fos);
             ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(accountConfig);
            logger.info(accountConfig + " saved to " + filename);
        } catch (IOException e) {
            logger.error("Failed to save AccountConfig " + e.toString(), e);
        }
    }

    /**
     * For account "a" this gives <saveduser>/a/AccountConfig.
     */
    private String getConfigPath(String selectedAccount) {
        return savedUserDir + fileSeparator + selectedAccount + fileSeparator + "AccountConfig";
    }

    @SneakyThrows
    private void deleteNewUserDir() {
        SFFileUtils.deleteDirectory(new File(newUserDir));
    }

    /**
     * The first argument is the service name passed to the constructor, and pathSuffix is either
     * newuser or saveduser.
     */
    private String getUserPath(String accountName, String pathSuffix) {
        return getRootPath(accountName) + fileSeparator + pathSuffix;
    }

    private String getRootPath(String accountName) {
        return new AppDirectories().getBaseDirectory() + fileSeparator + accountName;
    }

    /**
     * Example: if saveduser holds directories a and b and only a's AccountConfig loads, b is
     * force-deleted and a is kept. Loading each config also writes a log line for it.
     */
    private void removeInvalidAccounts() {
        // Deletes saved account directories whose config cannot be loaded
        if (new File(savedUserDir).listFiles() != null) {
            List<File> accounts = Arrays.asList(new File(savedUserDir).listFiles())
                    .stream()
                    .filter(File::isDirectory)
                    .collect(Collectors.toList());

            List<File> validAccounts = accounts.stream()
                    .filter(account -> loadConfig(account.getName()) != null)
                    .collect(Collectors.toList());

            // What remains in accounts after this step are the directories whose config did not
            // load.
            accounts.removeAll(validAccounts);

            accounts.forEach(account -> {
                SFFileUtils.forceDelete(account);
                logger.info("Deleting invalid google service account " + account.getName());
            });
        }
    }
}
