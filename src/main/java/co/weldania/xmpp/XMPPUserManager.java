/*
 * Keeps local User rows in step with the server's vCards and runs the server's user search.
 * loadUserFromJid reads the local row first and falls back to updateUserFromVCard, which fetches a
 * vCard and writes it through store. saveVCard goes the other way: it builds a vCard from a User,
 * publishes it and writes the vCard's XML back to the row. The network work runs on the io
 * scheduler, and store is synchronized so concurrent fetches through one manager cannot each
 * create a row for the same jid.
 */
package co.weldania.xmpp;

import android.text.TextUtils;

import co.weldania.core.DaoHelper;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.User;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.search.ReportedData;
import org.jivesoftware.smackx.search.UserSearchManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jivesoftware.smackx.xdata.Form;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Users as the server knows them: vCards (vcard-temp) stored as User rows, and user search
 * (XEP-0055). vCard fields: NICKNAME name, AVATAR_URL avatar url, COUNTRY country code, BDAY date
 * of birth, GENDER gender, DESC about me.
 */
public class XMPPUserManager {

    /**
     * Fetches the vCard of jid and stores the user with it (a new User row when missing); a jid
     * without a vCard (a service, a user who never published one) is stored without.
     */
    public Single<User> updateUserFromVCard(final Jid jid) {
        return Single.fromCallable(new Callable<User>() {
            @Override
            public User call() throws Exception {
                VCard vCard = null;
                // Only a jid with a local part can have a vCard loaded. A domain or service jid
                // gives null here and is stored with no vCard.
                EntityBareJid entity = jid.asEntityBareJidIfPossible();
                if (entity != null) {
                    try {
                        // Only an error reply is swallowed. A timeout or a lost connection still
                        // throws and fails the Single.
                        vCard = VCardManager.getInstanceFor(XMPPManager.shared().getConnection()).loadVCard(entity);
                    } catch (XMPPException.XMPPErrorException e) {
                        // no vCard
                    }
                }
                // The row is keyed by the bare jid, so a full jid with a resource maps to the same
                // user as its bare form.
                return store(jid.asBareJid().toString(), vCard);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The lookup and the insert must not interleave; otherwise two callers could both see no row
     * and both create one.
     */
    private synchronized User store(String entityID, VCard vCard) {
        DaoHelper.startSession();
        User user = DaoHelper.getUser(entityID);
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.setEntityID(entityID);
        }
        // With no vCard, the stored fields are left as they are. With one, each mapped field is
        // overwritten with whatever the vCard holds for it.
        if (vCard != null) {
            user.setName(vCard.getNickName());
            user.setAvatarURL(vCard.getField("AVATAR_URL"));
            user.setCountryCode(vCard.getField("COUNTRY"));
            user.setDateOfBirth(vCard.getField("BDAY"));
            String gender = vCard.getField("GENDER");
            int genderValue = 0;
            if (!TextUtils.isEmpty(gender)) {
                try {
                    // Surrounding spaces are trimmed first, so " 2 " is stored as 2. An empty or
                    // missing value stays 0.
                    genderValue = Integer.parseInt(gender.trim());
                } catch (NumberFormatException e) {
                    // not a number, stored as unset
                }
            }
            user.setGender(genderValue);
            user.setAboutMe(vCard.getField("DESC"));
            // The full vCard XML is kept as metadata, so fields not mapped above are still held on
            // the row.
            user.setMetadata(vCard.toXML().toString());
        }
        if (TextUtils.isEmpty(user.getName())) {
            user.setName(entityID.contains("@") ? entityID.substring(0, entityID.indexOf('@')) : entityID);
        }
        if (isNew) {
            DaoCore.createEntity(user);
        } else {
            user.update();
        }
        return user;
    }

    /**
     * The stored user of jid, or the one its vCard gives when not stored yet.
     */
    public Single<User> loadUserFromJid(final Jid jid) {
        return Single.defer(new Callable<SingleSource<User>>() {
            @Override
            public SingleSource<User> call() {
                DaoHelper.startSession();
                User user = DaoHelper.getUser(jid.asBareJid().toString());
                // defer runs this lookup at each subscription rather than at call time, so a row
                // stored in between is found. The vCard path stores the user, so later calls hit
                // the row.
                return user != null ? Single.just(user) : updateUserFromVCard(jid);
            }
        });
    }

    /**
     * Publishes the user's profile as the vCard of the signed-in account.
     */
    public Completable saveVCard(final User user) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                VCard vCard = new VCard();
                if (user.getName() != null) {
                    vCard.setNickName(user.getName());
                }
                setField(vCard, "AVATAR_URL", user.getAvatarURL());
                setField(vCard, "COUNTRY", user.getCountryCode());
                setField(vCard, "BDAY", user.getDateOfBirth());
                // Gender is always published, as "0" when unset, because an int has no null.
                setField(vCard, "GENDER", String.valueOf(user.getGender()));
                setField(vCard, "DESC", user.getAboutMe());
                VCardManager.getInstanceFor(XMPPManager.shared().getConnection()).saveVCard(vCard);
                // The row's metadata is refreshed only after saveVCard returns without throwing,
                // so a failed save leaves the row untouched.
                user.setMetadata(vCard.toXML().toString());
                user.update();
            }
        }).subscribeOn(Schedulers.io());
    }

    private static void setField(VCard vCard, String field, String value) {
        if (value != null) {
            vCard.setField(field, value);
        }
    }

    /**
     * The jids the server's user search finds with value in field.
     */
    public Observable<Jid> searchUser(final String field, final String value) {
        return Observable.fromCallable(new Callable<List<Jid>>() {
            @Override
            public List<Jid> call() throws Exception {
                UserSearchManager search = new UserSearchManager(XMPPManager.shared().getConnection());
                List<DomainBareJid> services = search.getSearchServices();
                // A server with no search service fails the Observable instead of emitting no
                // jids.
                if (services.isEmpty()) {
                    throw new SmackException.FeatureNotSupportedException("jabber:iq:search");
                }
                // Only the first search service found is used, both for the form and for the
                // query.
                Form answer = search.getSearchForm(services.get(0)).createAnswerForm();
                answer.setAnswer(field, value);
                List<Jid> jids = new ArrayList<>();
                for (ReportedData.Row row : search.getSearchResults(answer, services.get(0)).getRows()) {
                    // A result row may carry several jid values; each is parsed and emitted in
                    // order, and a malformed one throws and fails the search.
                    for (CharSequence jid : row.getValues("jid")) {
                        jids.add(JidCreate.from(jid));
                    }
                }
                return jids;
            }
        }).flatMapIterable(new io.reactivex.functions.Function<List<Jid>, Iterable<Jid>>() {
            @Override
            public Iterable<Jid> apply(List<Jid> jids) {
                // Flattens the list so that subscribers get one jid per item.
                return jids;
            }
        }).subscribeOn(Schedulers.io());
    }
}
