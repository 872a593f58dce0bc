package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.dal.db.dao.ShortcutDao;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShortcutInteractorImpl extends BaseInteractor {

    @Inject
    ShortcutDao shortcutDao;

    public ShortcutInteractorImpl() {
        getComponent().inject(this);
    }

    public List<Shortcut> queryAll() {
        try {
            return shortcutDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<Shortcut>();
        }
    }

    public Shortcut getShortcut(int shortcutId) {
        try {
            return shortcutDao.findById(shortcutId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insertShortcut(Shortcut shortcut) {
        try {
            shortcutDao.insertOrReplace(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void deleteShortcut(Shortcut shortcut) {
        try {
            shortcutDao.delete(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void deleteShortcutById(Integer shortcutId) {
        shortcutDao.deleteById(shortcutId);
    }

    public void updateShortcutPath(String oldPath, String newPath) {
        shortcutDao.updatePath(oldPath, newPath);
    }
}
